/*
 * Shows the user's favorite skins in a RecyclerView grid with two skins per row, taking list items
 * 2N and 2N+1 for row N. Each bind loads both preview images from the app's assets, sets each
 * heart button from a database check, and wires clicks that open the detail screen or toggle the
 * favorite. Removing a favorite deletes it from the database and from the shared list and then
 * rebinds every row, so all later pairs shift by one item.
 */
package alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraSkinsAdapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsDataClassesAndModels.MadaraSkinObjectData
import alleren.loolls.skiss6.MadaraDataManipulationPackage.MadaraSkinsUtil.MadaraSkinsDatabaseKonoha
import alleren.loolls.skiss6.R
import java.io.IOException

/**
 * The adapter keeps the same list reference the caller passed in, so removals made here are seen
 * by any other holder of that list.
 */
class FavoriteMadaraSkinsAdapter(
    var activityContextToPerformActionsWithAssets: Context,
    var favoriteSkinsMadaraList : MutableList<MadaraSkinObjectData>,
    val favoriteMadaraSkinsNavigationController: NavController
) : RecyclerView.Adapter<FavoriteMadaraSkinsAdapter.FavoritesEnViewHolder>() {

    /**
     * Each row inflates one card layout that holds two skin slots side by side.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoritesEnViewHolder {
        return FavoritesEnViewHolder(
            LayoutInflater.from(activityContextToPerformActionsWithAssets)
                .inflate(R.layout.madara_skin_item_card_layout, parent, false)
        )
    }

    override fun onBindViewHolder(holder: FavoritesEnViewHolder, position: Int) {
        bindFavoriteMadaraSelectedSkins(holder, position)
    }

    // Each row shows two skins, so row N starts at list index N * 2
    private fun bindFavoriteMadaraSelectedSkins(holder: FavoritesEnViewHolder, madaraSkinPosition:Int) {
        // Rows are never recycled, so a liked icon or a hidden second slot set on one row cannot
        // show up on another row.
        holder.setIsRecyclable(false)
        // getItemCount returns ceil(size / 2), so index 2N always exists while the list only
        // changes through removeItem.
        val currentMadaraSkinObjectData = favoriteSkinsMadaraList[madaraSkinPosition * 2]
        setFirstSelectedFavoriteMadaraSkin(currentMadaraSkinObjectData, holder, madaraSkinPosition * 2)
        setSecondFavoriteSelectedMadaraSkin(madaraSkinPosition * 2, currentMadaraSkinObjectData,holder)
    }

    private fun setFirstSelectedFavoriteMadaraSkin(
        currentMadaraSkinObjectData: MadaraSkinObjectData,
        holder: FavoritesEnViewHolder,
        position: Int
    ) {
        // The button keeps its layout default icon unless the database already holds this skin.
        if (MadaraSkinsDatabaseKonoha.checkMadaraSkinsInDatabase(currentMadaraSkinObjectData)) {
            holder.addMadaraSkinToFavorites1.setImageResource(R.drawable.madara_skin_item_liked_icon)
        }

        setFirstFavoriteSelectedMadaraSkinDrawable(position, holder)

        // The id is read from the list when the click happens, not when the row is bound, and is
        // passed to the detail screen under the key "position".
        holder.relativeMadaraLayout1.setOnClickListener {
            val positionData = favoriteSkinsMadaraList[position].madara_object_id
            Log.d("logs", positionData.toString())
            favoriteMadaraSkinsNavigationController.navigate(R.id.action_to_detailFragment, bundleOf("position" to positionData))
        }

        // The same button adds or removes the favorite, depending on the database state at the
        // time of the click.
        holder.addMadaraSkinToFavorites1.setOnClickListener {
            if (MadaraSkinsDatabaseKonoha.checkMadaraSkinsInDatabase(currentMadaraSkinObjectData)) {
                MadaraSkinsDatabaseKonoha.removeSkinFromMadaraDatabase(favoriteSkinsMadaraList[position])
                // The item is removed from the list, and the full rebind that follows sets this
                // row's icon again.
                removeItem(position)
            } else {
                MadaraSkinsDatabaseKonoha.addSkinToMadaraDatabase(currentMadaraSkinObjectData)
                holder.addMadaraSkinToFavorites1.setImageResource(R.drawable.madara_skin_item_liked_icon)
            }
        }
    }

    private fun setSecondFavoriteSelectedMadaraSkin(
        position: Int,
        currentMadaraSkinObjectData: MadaraSkinObjectData,
        holder: FavoritesEnViewHolder
    ) {
        var currentSkin1 = currentMadaraSkinObjectData
        // This checks that index position + 1 exists; for example, with 5 favorites, row 2 starts
        // at index 4, 5 is not at most 4, so the second slot is hidden.
        if (position + 1 <= favoriteSkinsMadaraList.size - 1) {
            currentSkin1 = favoriteSkinsMadaraList[position + 1]
            if (MadaraSkinsDatabaseKonoha.checkMadaraSkinsInDatabase(currentSkin1)) {
                holder.addMadaraSkinToFavorites2.setImageResource(
                    R.drawable.madara_skin_item_liked_icon
                )
            }
            setSecondFavoriteSelectedMadaraSkinDrawable(position, holder)

            holder.relativeMadaraLayout2.setOnClickListener {
                val positionData = currentSkin1.madara_object_id
                Log.d("logs", positionData.toString())
                favoriteMadaraSkinsNavigationController.navigate(R.id.action_to_detailFragment, bundleOf("position" to positionData))            }

            // Unlike the first slot, this handler acts on the skin captured at bind time.
            holder.addMadaraSkinToFavorites2.setOnClickListener {
                if (MadaraSkinsDatabaseKonoha.checkMadaraSkinsInDatabase(currentSkin1)) {
                    MadaraSkinsDatabaseKonoha.removeSkinFromMadaraDatabase(currentSkin1)
                    holder.addMadaraSkinToFavorites2.setImageResource(R.drawable.madara_skin_item_unliked_icon)
                    // Removing index position + 1 moves every later skin back one place, so the
                    // rebind can fill this slot with the next skin.
                    removeItem(position + 1)
                } else {
                    MadaraSkinsDatabaseKonoha.addSkinToMadaraDatabase(currentSkin1)
                    holder.addMadaraSkinToFavorites2.setImageResource(R.drawable.madara_skin_item_liked_icon)
                }
            }
        } else {
            // Odd number of favorites: the last row has no second skin
            makeMadaraSkinInvisible(holder)
        }
    }

    private fun setSecondFavoriteSelectedMadaraSkinDrawable(position: Int, holder: FavoritesEnViewHolder) {
        // An image that cannot be opened from assets leaves the preview as it is, and the row
        // still binds normally.
        try {
            val ims = activityContextToPerformActionsWithAssets.assets.open("ambuscade/"+favoriteSkinsMadaraList[position + 1].madara_object_imageName)
            val d = ims.use { Drawable.createFromStream(it, null) }
            holder.madaraSkinImagePreview2.setImageDrawable(d)
        } catch (ex: IOException) {
            return
        }    }

    private fun setFirstFavoriteSelectedMadaraSkinDrawable(position: Int, holder: FavoritesEnViewHolder) {
        try {
            val ims = activityContextToPerformActionsWithAssets.assets.open("ambuscade/"+favoriteSkinsMadaraList[position].madara_object_imageName)
            val d = ims.use { Drawable.createFromStream(it, null) }
            holder.madaraSkinImagePreview1.setImageDrawable(d)
        } catch (ex: IOException) {
            return
        }    }

    /**
     * Hides the second slot's preview, button and container and turns off clicks on the preview
     * and button, for a last row with only one skin.
     */
    private fun makeMadaraSkinInvisible(holder: FavoritesEnViewHolder) {
        holder.madaraSkinImagePreview2.visibility = View.INVISIBLE
        holder.addMadaraSkinToFavorites2.visibility = View.INVISIBLE
        holder.relativeMadaraLayout.visibility = View.INVISIBLE
        holder.madaraSkinImagePreview2.isClickable = false
        holder.addMadaraSkinToFavorites2.isClickable = false
    }

    /**
     * The list removes the first element equal to the one at this index, and notifyDataSetChanged
     * rebinds all rows because the pairing of later items changes; for example, [a, b, c] minus
     * index 1 becomes [a, c], shown as one row.
     */
    fun removeItem(position: Int) {
        favoriteSkinsMadaraList.remove(favoriteSkinsMadaraList[position])
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return count()
    }

    // Number of rows when two skins are shown per row
    private fun count(): Int {
        // Even sizes split evenly, and odd sizes add one row for the lone last skin; for example,
        // 4 gives 2 rows, 5 gives 3 rows and 0 gives none.
        return if (favoriteSkinsMadaraList.size % 2 == 0) {
            favoriteSkinsMadaraList.size / 2
        } else {
            (favoriteSkinsMadaraList.size - 1) / 2 + 1
        }
    }
    /**
     * The child views are looked up once when the holder is created: slot 1 uses the preview_1 and
     * button1 ids, and slot 2 uses the preview_2 and button2 ids.
     */
    class FavoritesEnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var madaraSkinImagePreview1: ImageView = itemView.findViewById(R.id.madara_skin_prewiew_1)
        var addMadaraSkinToFavorites1: ImageButton = itemView.findViewById(R.id.add_madara_skin_to_favorite_button1)
        var madaraSkinImagePreview2: ImageView = itemView.findViewById(R.id.madara_skin_preview_2)
        var addMadaraSkinToFavorites2: ImageButton = itemView.findViewById(R.id.add_madara_skin_to_favorite_button2)
        val relativeMadaraLayout: RelativeLayout = itemView.findViewById(R.id.relative_madara_layout)
        val relativeMadaraLayout1: RelativeLayout = itemView.findViewById(R.id.relative_madara_layout1)
        val relativeMadaraLayout2: RelativeLayout = itemView.findViewById(R.id.relative_madara_layout)
    }

}
