// Stand-in for the consent library's form module (part of the ad service, not rebuilt here):
// I provides the form for the component and parameters.
package androidx.appcompat.widget

import consent.ConsentComponent
import consent.ConsentFormParams
import consent.ConsentFormProvider

class l4_2(component: ConsentComponent, params: ConsentFormParams) {

    val I = ConsentFormProvider(component, params)

}
