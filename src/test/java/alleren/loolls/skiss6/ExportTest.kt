package alleren.loolls.skiss6

import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsDataClassesAndModels.MadaraSkinpackmanifestClass
import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsDataClassesAndModels.SkinPackSkins
import alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraActivities.Contradict
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import com.google.gson.Gson
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.zip.ZipFile

/** The detail screen of the catalogue's third skin, skin_03.png. */
@RunWith(RobolectricTestRunner::class)
class ExportTest {
    private lateinit var activity: Contradict
    private val texture get() = activity.assets.open("deist/skin_03.png").readBytes()

    @Before
    fun openTheDetail() {
        // FileProvider keeps the roots of the first test's storage for every later test
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        activity = Robolectric.buildActivity(Contradict::class.java).setup().get()
        Navigation.findNavController(activity, R.id.nav_host_fragment)
            .navigate(R.id.action_to_detailFragment, bundleOf("position" to 2))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun click(id: Int) = activity.findViewById<View>(id).performClick()

    @Test
    fun exportSendsTheSkinPackToTheGame() {
        click(R.id.btnExport_skin)
        val pack = File(activity.getExternalFilesDir(""), "skin_res_2.mcpack")
        ZipFile(pack).use { zip ->
            fun read(name: String) = zip.getInputStream(zip.getEntry(name)).readBytes()
            val manifest = Gson().fromJson(String(read("manifest.json")), MadaraSkinpackmanifestClass::class.java)
            assertEquals("skin_03", manifest.header.name)
            assertEquals("skin_pack", manifest.modules.single().type)
            val skins = Gson().fromJson(String(read("skins.json")), SkinPackSkins::class.java)
            assertEquals("skin_03.png", skins.skins.single().texture)
            assertArrayEquals(texture, read("skin_03.png"))
        }
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent.action)
        assertEquals(activity.getString(R.string.minecraft_package_madara_name), sent.`package`)
        assertEquals(FileProvider.getUriForFile(activity, "alleren.loolls.skiss6.fileprovider", pack), sent.data)
    }

    @Test
    fun exportOpensTheStoreWhenTheGameIsMissing() {
        val store = Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.mine_madara_play_store_link)))
        val storeApp = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(store, storeApp)
        shadowOf(activity.application).checkActivities(true)
        click(R.id.btnExport_skin)
        assertEquals(store.data, shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun copyToDownloadsWritesTheTextureAndSaysDoneOnlyThen() {
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        downloads.deleteRecursively()
        downloads.createNewFile()
        click(R.id.btnExportToGallery)
        assertNull(ShadowToast.getTextOfLatestToast())
        downloads.delete()
        downloads.mkdirs()
        click(R.id.btnExportToGallery)
        assertArrayEquals(texture, File(downloads, "minecraft_skin_03.png").readBytes())
        assertEquals("Done", ShadowToast.getTextOfLatestToast())
    }
}
