// Stand-in for the consent library's form builder (part of the ad service, not rebuilt here).
package builder

import consent.ConsentComponent
import consent.ConsentFormParams

class ConsentFormBuilder(val component: ConsentComponent) {

    var formParams: ConsentFormParams? = null

}
