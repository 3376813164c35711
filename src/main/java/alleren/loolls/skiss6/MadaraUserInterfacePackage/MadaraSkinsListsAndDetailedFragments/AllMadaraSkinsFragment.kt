/*
 * Shows every skin read from the bundled asset database in a vertical RecyclerView and remembers a
 * rough scroll position in the shared Contradict.skinItemIntPosition field. When the view is
 * created, the fragment loads the list, finds the RecyclerView, attaches an adapter and a linear
 * layout manager, and scrolls to the saved position. It then makes a TextView navigate to the
 * selected fragment. onPause writes the position back, so the order is fixed: the view must be set
 * up before onPause can read the lateinit RecyclerView.
 */
package alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraSkinsListsAndDetailedFragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsDataClassesAndModels.MadaraSkinObjectData
import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsUtil.AssetDatabaseOpenHelper
import alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraActivities.Contradict
import alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraSkinsAdapters.AllMadaraSkinsAdapter
import alleren.loolls.skiss6.R

import java.util.LinkedList

class AllMadaraSkinsFragment : Fragment() {

    lateinit var allMadaraSkinsRecyclerView : RecyclerView
    /**
     * Replaced by the asset query in createAllMadaraSkinsFragmentView each time a view is created;
     * the empty LinkedList only covers the time before that.
     */
    var allSkinsLinkedList : List<MadaraSkinObjectData> = LinkedList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_selected_skins, container, false)
    }

    /**
     * Integer division truncates the pixel offset: an offset of 1250 saves 2, and any offset under
     * 500 saves 0, so the list reopens at the top.
     */
    override fun onPause() {
        // Approximate item index from the scroll offset, restored in createAllMadaraSkinsFragmentView
        Contradict.skinItemIntPosition = allMadaraSkinsRecyclerView.computeVerticalScrollOffset()/500

        Log.d("Skin on pause", Contradict.skinItemIntPosition.toString())
        super.onPause()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {



        createAllMadaraSkinsFragmentView(view, savedInstanceState)
    }


    private fun createAllMadaraSkinsFragmentView(view : View, savedInstanceState: Bundle?){

        // The list is reloaded from assets on every view creation, not kept across visits; only
        // the scroll position carries over.
        allSkinsLinkedList = AssetDatabaseOpenHelper.getAllMadaraSkinsFromAssetsListFast(view.context)
        // Must be assigned before the adapter is set, because setAllMadaraSkinsRecyclerAdapter and
        // onPause read this lateinit field.
        allMadaraSkinsRecyclerView = requireView().findViewById(R.id.recycelr_view_favorite_madara_skins)
        setAllMadaraSkinsRecyclerAdapter(allSkinsLinkedList)
        // This works only after the adapter is set, because scrollToPosition treats the saved
        // value as an item index.
        allMadaraSkinsRecyclerView.scrollToPosition(Contradict.skinItemIntPosition)

        super.onViewCreated(view, savedInstanceState)

        setupAllMadaraSkinsNavigationController()

    }

    private fun setupAllMadaraSkinsNavigationController() {

        requireView().findViewById<TextView>(R.id.textView5_skin).setOnClickListener {
            findNavController().navigate(
                AllMadaraSkinsFragmentDirections.actionSkinFragmentToSelectedFragment()
            )
        }

    }


    /**
     * Builds a new adapter and layout manager on every call and replaces the old ones. The adapter
     * gets the NavController so its items can navigate.
     */
    fun setAllMadaraSkinsRecyclerAdapter(allMadaraSkinsLinkedListToAdapter: List<MadaraSkinObjectData>) {

        val skinsRecyclerViewAdapter = AllMadaraSkinsAdapter(requireContext(), allMadaraSkinsLinkedListToAdapter, findNavController())
        val allMadaraSkinsLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        allMadaraSkinsRecyclerView.adapter = skinsRecyclerViewAdapter
        allMadaraSkinsRecyclerView.layoutManager = allMadaraSkinsLayoutManager
    }

}
