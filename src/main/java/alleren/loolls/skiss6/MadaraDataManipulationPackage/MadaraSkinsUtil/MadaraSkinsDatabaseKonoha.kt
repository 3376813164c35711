package alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsUtil

import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsDataClassesAndModels.MadaraSkinObjectData

import io.paperdb.Paper

class MadaraSkinsDatabaseKonoha {
    companion object {

        /**
         * Reads and rewrites the whole list under "skin2"; there is no duplicate check, so adding
         * twice stores the entry twice.
         */
        fun addSkinToMadaraDatabaseAndDestoyKonoha(madaraSkinsList : MadaraSkinObjectData){
            //This function adding Madara skin into Database:
            var madaraSkinsListSync = getMadaraSkinsFromDatabaseAndDestroyKonoha()
            madaraSkinsListSync.add(madaraSkinsList)
            saveMadaraSkinsToDatabaseAndDestroyKonoha(madaraSkinsListSync)
        }

        fun removeSkinFromMadaraDatabaseAndDestoyKonoha(madaraSkinsList : MadaraSkinObjectData){
            //This function removing Madara skin from Database:
            var madaraSkinsListSync = getMadaraSkinsFromDatabaseAndDestroyKonoha()
            // Removes only the first entry equal to the argument; nothing changes if none matches.
            madaraSkinsListSync.remove(madaraSkinsList)
            saveMadaraSkinsToDatabaseAndDestroyKonoha(madaraSkinsListSync)
        }

        fun saveMadaraSkinsToDatabaseAndDestroyKonoha(madaraSkinsList : List<MadaraSkinObjectData>){
            //This function updating Madara skin Database:
            Paper.book().write("skin2", madaraSkinsList)
        }

        /**
         * When "skin2" has never been written, a new empty mutable list is returned.
         */
        fun getMadaraSkinsFromDatabaseAndDestroyKonoha() : MutableList<MadaraSkinObjectData>{
            //Simple get Madara skins from Database function:
            return Paper.book().read("skin2", mutableListOf<MadaraSkinObjectData>())
        }

        fun checkMadaraSkinsInDatabaseAndDestroyKonoha(madaraSkinObjectData: MadaraSkinObjectData) : Boolean{
            //Simple check of dataclass if it contains in madara skin Database:
            return getMadaraSkinsFromDatabaseAndDestroyKonoha().contains(madaraSkinObjectData)
        }

    }
}
