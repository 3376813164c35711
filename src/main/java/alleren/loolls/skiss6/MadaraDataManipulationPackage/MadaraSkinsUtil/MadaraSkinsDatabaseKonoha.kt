package alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsUtil

import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsDataClassesAndModels.MadaraSkinObjectData

import io.paperdb.Paper

class MadaraSkinsDatabaseKonoha {
    companion object {

        /**
         * Reads and rewrites the whole list under "skin2"; there is no duplicate check, so adding
         * twice stores the entry twice.
         */
        fun addSkinToMadaraDatabase(madaraSkin : MadaraSkinObjectData){
            //This function adding Madara skin into Database:
            val storedMadaraSkins = getMadaraSkinsFromDatabase()
            storedMadaraSkins.add(madaraSkin)
            saveMadaraSkinsToDatabase(storedMadaraSkins)
        }

        fun removeSkinFromMadaraDatabase(madaraSkin : MadaraSkinObjectData){
            //This function removing Madara skin from Database:
            val storedMadaraSkins = getMadaraSkinsFromDatabase()
            // Removes only the first entry equal to the argument; nothing changes if none matches.
            storedMadaraSkins.remove(madaraSkin)
            saveMadaraSkinsToDatabase(storedMadaraSkins)
        }

        fun saveMadaraSkinsToDatabase(madaraSkinsList : List<MadaraSkinObjectData>){
            //This function updating Madara skin Database:
            Paper.book().write("skin2", madaraSkinsList)
        }

        /**
         * When "skin2" has never been written, a new empty mutable list is returned.
         */
        fun getMadaraSkinsFromDatabase() : MutableList<MadaraSkinObjectData>{
            //Simple get Madara skins from Database function:
            return Paper.book().read("skin2", mutableListOf<MadaraSkinObjectData>())
        }

        fun checkMadaraSkinsInDatabase(madaraSkinObjectData: MadaraSkinObjectData) : Boolean{
            //Simple check of dataclass if it contains in madara skin Database:
            return getMadaraSkinsFromDatabase().contains(madaraSkinObjectData)
        }

    }
}
