package alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsUtil

import android.content.Context

import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsDataClassesAndModels.MadaraSkinObjectData
import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsDataClassesAndModels.MadaraSkinpackmanifestClass
import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsDataClassesAndModels.SkinPackManifestHeader
import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsDataClassesAndModels.SkinPackManifestModul
import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsDataClassesAndModels.SkinPackSkins
import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsDataClassesAndModels.SkinPackSkinsSkin
import com.google.gson.Gson

import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class GenerateMadaraZipForInstallSkinPack {
    companion object {
        /**
         * Packs one skin for the game: manifest.json and skins.json from the skin-pack models and
         * the skin's texture from the "deist" assets, zipped into a .mcpack file in the cache dir.
         * The uuids follow from the texture's name, so exporting a skin again gives the same pack.
         */
        fun zipArchiveToMcpack(madaraSkin: MadaraSkinObjectData, context: Context): File {
            val textureName = madaraSkin.madara_object_resName!!
            val packName = textureName.substringBeforeLast('.')
            val version = arrayOf(1, 0, 0)
            val manifest = MadaraSkinpackmanifestClass(
                1,
                SkinPackManifestHeader(packName, UUID.nameUUIDFromBytes("header/$textureName".toByteArray()), version),
                listOf(SkinPackManifestModul("skin_pack", UUID.nameUUIDFromBytes("module/$textureName".toByteArray()), version))
            )
            val skins = SkinPackSkins(
                "skinpacks/skins.json",
                listOf(SkinPackSkinsSkin(packName, "geometry.humanoid.custom", textureName, "free")),
                packName,
                packName
            )
            val gson = Gson()
            val mcpack = File(context.cacheDir, "skin_res_${madaraSkin.madara_object_id}.mcpack")
            ZipOutputStream(FileOutputStream(mcpack)).use { zip ->
                zip.putNextEntry(ZipEntry("manifest.json"))
                zip.write(gson.toJson(manifest).toByteArray())
                zip.putNextEntry(ZipEntry("skins.json"))
                zip.write(gson.toJson(skins).toByteArray())
                zip.putNextEntry(ZipEntry(textureName))
                context.assets.open("deist/$textureName").use { it.copyTo(zip) }
            }
            return mcpack
        }
    }
}
