package alleren.loolls.skiss6.MadaraUserInterfacePackage.MadaraActivities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import alleren.loolls.skiss6.R
import io.paperdb.Paper

/**
 * The main screen behind the subscription check: hosts the navigation graph of all skins,
 * favourites and the detail screen.
 */
class Contradict : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The favourites store reads Paper's book, which needs its storage set up first
        Paper.init(this)
        setContentView(R.layout.activity_contradict)
    }

    companion object {
        /**
         * Scroll positions that the lists save on pause and restore when they are shown again.
         */
        var skinItemIntPosition = 0
        var favoriteSkinIntPosition = 0
    }
}
