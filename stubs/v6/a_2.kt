// Stand-in for the consent request parameters and their builder (part of the ad service, not
// rebuilt here): a is the tag for users under the age of consent.
package v6

class a_2() {

    var a = false

    constructor(builder: a_2) : this() {
        a = builder.a
    }

}
