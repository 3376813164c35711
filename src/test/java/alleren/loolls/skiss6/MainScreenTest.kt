package alleren.loolls.skiss6

import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsDataClassesAndModels.MadaraSkinObjectData
import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsUtil.AssetDatabaseOpenHelper
import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsUtil.MadaraSkinsDatabaseKonoha
import alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraActivities.Contradict
import alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraSkinsListsAndDetailedFragments.AllMadaraSkinsFragmentDirections
import alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraSkinsListsAndDetailedFragments.FavoriteMadaraSkinfViewFragmentDirections
import alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraSkinsListsAndDetailedFragments.MadaraSkinDetailedViewFragment
import alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraSkinsListsAndDetailedFragments.MadaraSkinDetailedViewFragmentDirections
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private lateinit var activity: Contradict
    private val nav get() = Navigation.findNavController(activity, R.id.nav_host_fragment)
    private val skins get() = AssetDatabaseOpenHelper.getAllMadaraSkinsFromAssetsListFast(activity)
    private val favourites get() = MadaraSkinsDatabaseKonoha.getMadaraSkinsFromDatabase()

    @Before
    fun openMainScreen() {
        Contradict.skinItemIntPosition = 0
        Contradict.favoriteSkinIntPosition = 0
        activity = Robolectric.buildActivity(Contradict::class.java).setup().get()
        // Paper keeps its book across tests
        Paper.book().destroy()
    }

    private fun shown() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    private fun list() = shown().requireView().findViewById<RecyclerView>(R.id.recycelr_view_favorite_madara_skins)

    private fun row(index: Int) = list().findViewHolderForAdapterPosition(index)!!.itemView

    private fun click(view: View, id: Int) {
        view.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun icon(view: View, id: Int) = shadowOf(view.findViewById<ImageView>(id).drawable).createdFromResId

    private fun openedPosition(): Int {
        assertEquals(R.id.detailFragment, nav.currentDestination!!.id)
        return nav.currentBackStackEntry!!.arguments!!.getInt("position")
    }

    @Test
    fun allSkinsShowPairsTogglesFavouritesAndOpenTheDetail() {
        assertEquals(R.id.skinFragment, nav.currentDestination!!.id)
        assertEquals(skins.size / 2, list().adapter!!.itemCount)
        val row = row(1)
        assertNotNull(row.findViewById<ImageView>(R.id.madara_skin_preview_2).drawable)
        click(row, R.id.add_madara_skin_to_favorite_button2)
        assertEquals(listOf(skins[3]), favourites)
        assertEquals(R.drawable.madara_skin_item_liked_icon, icon(row, R.id.add_madara_skin_to_favorite_button2))
        click(row, R.id.add_madara_skin_to_favorite_button2)
        assertTrue(favourites.isEmpty())
        assertEquals(R.drawable.madara_skin_item_unliked_icon, icon(row, R.id.add_madara_skin_to_favorite_button2))
        click(row, R.id.relative_madara_layout)
        assertEquals(3, openedPosition())
    }

    @Test
    fun headersSwitchTheListsAndTheScrollPositionComesBack() {
        list().scrollBy(0, 600)
        click(shown().requireView(), R.id.textView5_skin)
        assertEquals(R.id.selectedFragment, nav.currentDestination!!.id)
        assertEquals(1, Contradict.skinItemIntPosition)
        click(shown().requireView(), R.id.textView2_skins)
        assertEquals(R.id.skinFragment, nav.currentDestination!!.id)
        assertEquals(1, (list().layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }

    @Test
    fun favouritesShowTheStoreAndUnheartingRemovesAtOnce() {
        skins.take(3).forEach { MadaraSkinsDatabaseKonoha.addSkinToMadaraDatabase(it) }
        click(shown().requireView(), R.id.textView5_skin)
        assertEquals(2, list().adapter!!.itemCount)
        assertEquals(View.INVISIBLE, row(1).findViewById<View>(R.id.relative_madara_layout).visibility)
        click(row(0), R.id.add_madara_skin_to_favorite_button2)
        assertEquals(listOf(skins[0], skins[2]), favourites)
        assertEquals(1, list().adapter!!.itemCount)
        click(row(0), R.id.relative_madara_layout)
        assertEquals(skins[2].madara_object_id, openedPosition())
    }

    @Test
    fun detailShowsItsSkinTogglesTheFavouriteAndGoesBack() {
        click(row(1), R.id.relative_madara_layout1)
        assertEquals(2, (shown() as MadaraSkinDetailedViewFragment).madaraSkinPositionInList)
        click(shown().requireView(), R.id.add_madara_skin_to_favorite_button1)
        assertEquals(listOf(skins[2]), favourites)
        click(shown().requireView(), R.id.add_madara_skin_to_favorite_button1)
        assertTrue(favourites.isEmpty())
        click(shown().requireView(), R.id.imgBtnBack_skins)
        assertEquals(R.id.skinFragment, nav.currentDestination!!.id)
    }

    @Test
    fun directionsLeadWhereTheirNamesSay() {
        fun go(directions: NavDirections, destination: Int) {
            nav.navigate(directions)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(destination, nav.currentDestination!!.id)
        }
        go(AllMadaraSkinsFragmentDirections.actionToDetailFragment(), R.id.detailFragment)
        go(MadaraSkinDetailedViewFragmentDirections.actionDetailFragmentToSelectedFragment(), R.id.selectedFragment)
        go(FavoriteMadaraSkinfViewFragmentDirections.actionToDetailFragment(), R.id.detailFragment)
        go(MadaraSkinDetailedViewFragmentDirections.actionDetailFragmentToSkinFragment(), R.id.skinFragment)
        go(AllMadaraSkinsFragmentDirections.actionSkinFragmentToSelectedFragment(), R.id.selectedFragment)
        go(FavoriteMadaraSkinfViewFragmentDirections.actionSelectedFragmentToSkinFragment2(), R.id.skinFragment)
    }

    @Test
    fun newInstanceShowsTheSkinAtThatPosition() {
        val detail = MadaraSkinDetailedViewFragment.newInstance("1")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, detail).commitNow()
        assertEquals(1, detail.madaraSkinPositionInList)
    }

    @Test
    fun favouritesStoreAddsChecksListsAndRemovesUnderSkin2() {
        val (first, second) = skins
        listOf(first, second, first).forEach { MadaraSkinsDatabaseKonoha.addSkinToMadaraDatabase(it) }
        assertEquals(listOf(first, second, first), Paper.book().read<List<MadaraSkinObjectData>>("skin2"))
        MadaraSkinsDatabaseKonoha.removeSkinFromMadaraDatabase(first)
        assertEquals(listOf(second, first), favourites)
        MadaraSkinsDatabaseKonoha.removeSkinFromMadaraDatabase(second)
        assertTrue(MadaraSkinsDatabaseKonoha.checkMadaraSkinsInDatabase(first))
        assertFalse(MadaraSkinsDatabaseKonoha.checkMadaraSkinsInDatabase(second))
    }

    @Test
    fun catalogueTakesTheTextureAtThePreviewsIndex() {
        val previews = activity.assets.list("ambuscade")!!
        val textures = activity.assets.list("deist")!!
        assertEquals(previews.size, skins.size)
        assertEquals(MadaraSkinObjectData(5, previews[5], textures[5], 0, 0, 0, 0), skins[5])
    }
}
