/*
 * One skin entry naming its localization name, geometry, texture and type strings.
 */
package alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsDataClassesAndModels

data class SkinPackSkinsSkin(
    var localization_name:String,
    var geometry:String,
    var texture:String,
    var type:String
)
