/*
 * Lists the favorite skins returned by MadaraSkinsDatabaseKonoha in a vertical RecyclerView and
 * keeps a rough scroll position in Contradict.favoriteSkinIntPosition between visits. When the
 * view is created, it loads the list, binds an adapter and a layout manager, scrolls to the saved
 * position, and makes a TextView navigate back to the all-skins fragment. onPause converts the
 * pixel offset back into that position, using a divisor of 600 instead of the 500 used by the
 * all-skins screen.
 */
package alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraSkinsListsAndDetailedFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsDataClassesAndModels.MadaraSkinObjectData
import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsUtil.MadaraSkinsDatabaseKonoha
import alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraActivities.Contradict
import alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraSkinsAdapters.FavoriteMadaraSkinsAdapter
import alleren.loolls.skiss6.R

import java.util.LinkedList

class FavoriteMadaraSkinfViewFragment : Fragment(){

    lateinit var favoriteMadaraRecyclerView : RecyclerView
    var favoriteSkinsLinkedList : List<MadaraSkinObjectData> = LinkedList()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.favorite_fragment_skins_layout_madara, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // requireView already works here, because the view returned by onCreateView is attached
        // before onViewCreated runs.
        setupFavoriteMadaraFragmentView()

        super.onViewCreated(view, savedInstanceState)

    }


    private fun setupFavoriteMadaraFragmentView(){

        // The favorites are queried again on every view creation, so changes made elsewhere show
        // up after returning to this screen.
        favoriteSkinsLinkedList = MadaraSkinsDatabaseKonoha.getMadaraSkinsFromDatabase()
        favoriteMadaraRecyclerView = requireView().findViewById(R.id.recycelr_view_favorite_madara_skins)
        setFavoriteMadaraSkinsRecyclerViewAdapter(favoriteSkinsLinkedList)
        // Runs after the adapter is attached, since the saved number is used as an item index: for
        // example, a saved 2 shows the third favorite at the top.
        favoriteMadaraRecyclerView.scrollToPosition(Contradict.favoriteSkinIntPosition)

        setupFavoriteMadaraNavigationController()


    }

    private fun setupFavoriteMadaraNavigationController(){


        requireView().findViewById<TextView>(R.id.textView2_skins).setOnClickListener {

            // Goes to the all-skins fragment, whose own TextView leads back here.
            findNavController().navigate(FavoriteMadaraSkinfViewFragmentDirections.actionSelectedFragmentToSkinFragment2())

        }



    }


    /**
     * An offset of 1300 pixels saves 2, and anything under 600 saves 0.
     */
    override fun onPause() {
        // Approximate item index from the scroll offset, restored in setupFavoriteMadaraFragmentView
        Contradict.favoriteSkinIntPosition = favoriteMadaraRecyclerView.computeVerticalScrollOffset() / 600
        super.onPause()
    }

    fun setFavoriteMadaraSkinsRecyclerViewAdapter(favoriteMadaraSkinsList: List<MadaraSkinObjectData>) {

        // The same id as favoriteMadaraRecyclerView, so this finds the same view again.
        val favoriteSkinsRecyclerView = requireView().findViewById<RecyclerView>(R.id.recycelr_view_favorite_madara_skins)
        // The adapter gets its own mutable copy, so changes it makes do not reach
        // favoriteSkinsLinkedList.
        val adapter = FavoriteMadaraSkinsAdapter(requireContext(), favoriteMadaraSkinsList.toMutableList(), findNavController())
        val favoriteLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        favoriteSkinsRecyclerView.adapter = adapter
        favoriteSkinsRecyclerView.layoutManager = favoriteLayoutManager

    }
}
