/*
 * Manifest module entry with a type string, a UUID and a version array.
 */
package alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsDataClassesAndModels

import java.util.UUID

data class SkinPackManifestModul(
    var type: String,
    var uuid: UUID,
    var version: Array<Int>
)
