/*
 * Skin list document: shared geometry, the skins, and serialize and localization names.
 */
package alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsDataClassesAndModels

data class SkinPackSkins(
    var geometry: String,
    var skins: List<SkinPackSkinsSkin>,
    var serialize_name: String,
    var localization_name: String
)
