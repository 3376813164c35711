/*
 * Builds an in-memory list of skin records by listing two asset folders and pairing their entries
 * by position, with each record's id equal to that shared index.
 */
package alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsUtil

import android.content.Context

import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsDataClassesAndModels.MadaraSkinObjectData

import java.util.LinkedList

class AssetDatabaseOpenHelper {
    companion object{
        /**
         * Returns an empty list when the "ambuscade" listing is null; a null "deist" listing gives
         * each record a null link, and a non-null "deist" listing needs at least as many entries
         * as "ambuscade".
         */
        fun getAllMadaraSkinsFromAssetsListFast(c: Context): MutableList<MadaraSkinObjectData> {
            val listOfMadaraSkinsFileObjectData: MutableList<MadaraSkinObjectData> = LinkedList<MadaraSkinObjectData>()
            // Serves as both the record id and the "deist" index, so the third image gets id 2 and
            // the entry at index 2.
            var idFileCounter = 0
            val listOfImagesObjectLinks: Array<String>? = c.assets.list("ambuscade")
            val listOfObjectLinks: Array<String>? = c.assets.list("deist")
            // Each image asset is paired with the "deist" entry at the same index
            listOfImagesObjectLinks?.forEach {
                val singleMadaraSkinFileObjectData = MadaraSkinObjectData(
                    idFileCounter,
                    it,
                    listOfObjectLinks?.get(idFileCounter),
                    0,
                    0,
                    0,
                    0
                )
                listOfMadaraSkinsFileObjectData.add(singleMadaraSkinFileObjectData)
                idFileCounter++
            }
            return listOfMadaraSkinsFileObjectData
        }
    }
}
