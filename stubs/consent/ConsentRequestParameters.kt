// Stand-in for the consent request parameters and their builder (part of the ad service, not
// rebuilt here): the tag for users under the age of consent.
package consent

class ConsentRequestParameters() {

    var tagForUnderAgeOfConsent = false

    constructor(builder: ConsentRequestParameters) : this() {
        tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent
    }

}
