/*
 * Holds one home-screen module option: its id, English and Swedish names, list position and module
 * code. iconRes and type are copied once from the constructor's id and code, and equality compares
 * all five constructor fields.
 */
package app.landing

class LandingOption(

    @JvmField var moduleId: Int = 0,

    @JvmField var moduleName: String,

    @JvmField var position: Int,

    @JvmField var moduleCode: Int = 0,

    @JvmField var moduleNameSwedish: String
) {
    /** The icon drawable, as first given; moduleId may be reset later. */
    @JvmField val iconRes: Int = moduleId

    /** The module code that MenuElements.findByType matches. */
    @JvmField val type: Int = moduleCode

    /**
     * Reads moduleName on every call, so it follows later changes to it, unlike iconRes and type.
     */
    val titleRes: String get() = moduleName


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass instance never equals a LandingOption.
        if (javaClass != other?.javaClass) return false

        other as LandingOption

        if (moduleId != other.moduleId) return false
        if (moduleName != other.moduleName) return false
        if (position != other.position) return false
        if (moduleCode != other.moduleCode) return false
        if (moduleNameSwedish != other.moduleNameSwedish) return false

        return true
    }

    /**
     * Hashes only moduleId and the two names, a subset of what equals compares, so equal options
     * always hash alike.
     */
    override fun hashCode(): Int {
        var result = moduleId
        result = 31 * result + moduleName.hashCode()
        result = 31 * result + moduleNameSwedish.hashCode()
        return result
    }
}
