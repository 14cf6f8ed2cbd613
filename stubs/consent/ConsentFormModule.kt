// Stand-in for the consent library's form module (part of the ad service, not rebuilt here):
// its provider gives the form for the component and parameters.
package consent

class ConsentFormModule(component: ConsentComponent, params: ConsentFormParams) {

    val formProvider = ConsentFormProvider(component, params)

}
