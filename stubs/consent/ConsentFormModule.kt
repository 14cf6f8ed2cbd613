// Stand-in for the consent library's form module (part of the ad service, not rebuilt here):
// I provides the form for the component and parameters.
package consent


class ConsentFormModule(component: ConsentComponent, params: ConsentFormParams) {

    val I = ConsentFormProvider(component, params)

}
