/*
 * Manifest header holding the pack name, a UUID and a version array.
 */
package alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsDataClassesAndModels

import java.util.UUID

data class SkinPackManifestHeader(
    var name: String,
    var uuid: UUID,
    var version: Array<Int>
)
