/*
 * Builds argument-free navigation actions for the skins list fragment, each wrapping one generated
 * action id in an ActionOnlyNavDirections.
 */
package alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraSkinsListsAndDetailedFragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import alleren.loolls.skiss6.R

class AllMadaraSkinsFragmentDirections private constructor() {
    companion object {
        fun actionToDetailFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_detailFragment)
        /**
         * Called from the TextView click handler in AllMadaraSkinsFragment to open the selected
         * fragment.
         */
        fun actionSkinFragmentToSelectedFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_skinFragment_to_selectedFragment)
    }
}
