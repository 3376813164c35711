/*
 * Top-level skin pack manifest: a format version, one header, and a module list.
 */
package alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsDataClassesAndModels

data class MadaraSkinpackmanifestClass(
    var format_version:Int,
    var header: SkinPackManifestHeader,
    var modules: List<SkinPackManifestModul>
)
