package app.landing

class SelectedLandingOptions(

    var moduleId: Int = 0,

    var moduleNames: String,

    var position: Int,

    var moduleCode: Int = 0,

    var moduleNmSwedish: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SelectedLandingOptions

        if (moduleId != other.moduleId) return false
        if (moduleNames != other.moduleNames) return false
        if (position != other.position) return false
        if (moduleCode != other.moduleCode) return false
        if (moduleNmSwedish != other.moduleNmSwedish) return false

        return true
    }

    /**
     * Only moduleId and the two names are hashed. equals also compares those fields, so equal
     * objects still hash alike.
     */
    override fun hashCode(): Int {
        var result = moduleId
        result = 31 * result + moduleNames.hashCode()
        result = 31 * result + moduleNmSwedish.hashCode()
        return result
    }
}
