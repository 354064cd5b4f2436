/*
 * Hosts a MoreAppsListFragment as a child in the gameFrame container and configures it through its
 * arguments bundle. Tapping an item does not start anything at once. Instead it stores a
 * ToggleCallback on App and registers it with App's toggleManager. When that callback's onToggle
 * fires, launchGamePlay starts GamePlayActivity with the tapped item's fields as extras. onCreate
 * must run before any click, because the click handler uses app.
 */
package com.dranofen.fakecall2020.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.callback.ToggleCallback
import app.more.fragment.MoreAppsListFragment
import app.more.fragment.model.AppItem
import com.dranofen.fakecall2020.R
import com.dranofen.fakecall2020.ui.App
import com.dranofen.fakecall2020.ui.MainActivity
import smarttools.bananaone.ui.screen.GamePlayActivity

class GameStoreFragment : Fragment() {
    private lateinit var mainActivity: MainActivity
    private lateinit var gameListFragment: MoreAppsListFragment
    private lateinit var app: App

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainActivity = activity as MainActivity
        // Kept so that the click handler can reach the toggle callback and manager.
        app = mainActivity.application as App
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val parentView = inflater.inflate(
            R.layout.fragment_game, container, false
        )
        // A new child fragment is built on each onCreateView, and replace below swaps out any
        // earlier one in gameFrame.
        gameListFragment =
            MoreAppsListFragment().apply {
                val args = Bundle()
                // The ads-place key carries a drawable resource id.
                args.putInt("KEY_ADS_PLACE", R.drawable.bg_feature_banner)
                args.putBoolean("KEY_THEME", false)
                arguments = args
            }
        gameListFragment.apply {
            itemClickListener = object :
                MoreAppsListFragment.ItemClickListener {
                override fun onItemClick(item: AppItem) {
                    val callback = object : ToggleCallback {
                        override fun onToggle(state: Boolean) {
                            // The tapped item is captured per click, so each callback launches the
                            // game that was tapped.
                            launchGamePlay(this@GameStoreFragment,item)
                        }
                    }
                    app.setToggleCallback(callback)
                    app.toggleManager.register(callback)
                }
            }
        }
        childFragmentManager.beginTransaction().apply {
            replace(
                R.id.gameFrame, gameListFragment
            )
            // commit is asynchronous, so the child attaches after this transaction executes, not
            // before return.
            commit()
        }
        return parentView
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    companion object{
        /**
         * Takes the fragment explicitly. Inside apply, activity and startActivity resolve against
         * that fragment, so it must still be attached. The extra keys must match the ones the
         * receiving activity looks up.
         */
        fun launchGamePlay(gameStoreFragment: GameStoreFragment, item: AppItem){
            gameStoreFragment.apply {
                val intent = Intent(activity, GamePlayActivity::class.java)
                intent.putExtra("url_home", item.url)
                intent.putExtra("title", item.title)
                intent.putExtra("rotate", item.rotate)
                intent.putExtra("icon", item.icon)
                startActivity(intent)
            }
        }
    }
}
