/*
 * Immutable skin record with a required id and nullable names and counters.
 */
package alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsDataClassesAndModels

import java.io.Serializable

/**
 * Implementing Serializable lets instances pass through Java object serialization.
 */
data class MadaraSkinObjectData(
    val madara_object_id: Int,
    val madara_object_imageName: String?,
    val madara_object_resName: String?,
    val madara_object_viewed: Int?,
    val madara_object_liked: Int?,
    val madara_object_downloaded: Int?,
    val madara_object_favorite: Int?
) : Serializable
