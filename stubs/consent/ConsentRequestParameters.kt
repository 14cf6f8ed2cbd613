// Stand-in for the consent request parameters and their builder (part of the ad service, not
// rebuilt here): a is the tag for users under the age of consent.
package consent

class ConsentRequestParameters() {

    var a = false

    constructor(builder: ConsentRequestParameters) : this() {
        a = builder.a
    }

}
