/*
 * Lets the user pick a ringtone or a voice from a loaded list and saves the chosen item's data
 * path to preferences. onCreate builds the composite adapter and the shared AudioPlayer, and
 * onCreateView attaches that adapter to the RecyclerView. onResume starts a SongLoader whose
 * result reaches the view model; the observer set in onActivityCreated then swaps in a fresh
 * SongAdapter section. The isRingtone argument picks the title, the preference key, whether Record
 * shows and which playback onPause stops. Done saves the selection and navigates up, while Record
 * checks permissions and then waits on an app-level toggle callback.
 */
package com.dranofen.fakecall2020.ui.voiceandringtone

import android.media.Ringtone
import android.os.AsyncTask
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dranofen.fakecall2020.R.id as ViewIds
import app.audio.AudioPlayer
import app.audio.PlaybackListener
import app.callback.ToggleCallback
import app.device.hasPermissions
import app.media.loader.SongLoader
import app.model.AudioTrack
import app.prefs.AppConstants
import app.prefs.PrefsManager
import app.adapter.SongAdapter
import app.ui.voice.callbacks.SongSelectListener
import app.ui.voice.callbacks.SongsListObserver
import app.ui.voice.callbacks.VoiceFragmentArgs
import app.ui.voice.callbacks.VoiceViewModel
import com.dranofen.fakecall2020.R
import com.dranofen.fakecall2020.ui.App
import com.dranofen.fakecall2020.ui.MainActivity
import com.dranofen.fakecall2020.ui.widget.HomeCallActionLayout
import listkit.recycler.adapter.merge.CompositeAdapter

class VoiceFragment : Fragment(), View.OnClickListener,
    PlaybackListener {
    /**
     * Read lazily from the navigation arguments, so it is only valid once the fragment has its
     * arguments.
     */
    val pickerArgs by navArgs<VoiceFragmentArgs>()
    /**
     * Shared instance taken from AudioPlayer.instance, so every fragment using it stops the same
     * player.
     */
    var audioPlayer: AudioPlayer? = null
    /**
     * Created once in onCreate and reused across views; each rebuild clears it first, so it
     * normally holds one SongAdapter section.
     */
    var adapter: CompositeAdapter? = null
    lateinit var app: App
    /**
     * stopRingtone does nothing while this is null.
     */
    var ringtone: Ringtone? = null
    var layoutManager: LinearLayoutManager? = null
    var mainActivity: MainActivity? = null
    lateinit var parentView: View
    lateinit var myPreference: PrefsManager
    /**
     * Assigned only when a list is published, so onClick checks isInitialized before reading it.
     */
    lateinit var songAdapter: SongAdapter
    lateinit var viewModel: VoiceViewModel
    /**
     * Playback state changes are ignored here.
     */
    override fun onPlaybackStateChanged(compat: PlaybackStateCompat?) {}

    // Rebuilds the song section whenever the view model publishes a new list.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so onResume reads the same view model instance that is observed
        // here.
        viewModel = ViewModelProvider(this).get(VoiceViewModel::class.java)
        // The observer is tied to the view lifecycle, so it stops after onDestroyView and a
        // recreated view gets a fresh registration instead of a duplicate.
        val owner = viewLifecycleOwnerLiveData.value
            ?: throw IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()")
        viewModel.songs.observe(owner, object: Observer<List<AudioTrack>?> {
            override fun onChanged(songs: List<AudioTrack>?){
                // Without this clear, every publish would append another song section below the
                // old one.
                adapter!!.listAdapters.clear()
                // A null list fails at songs!!, so the loader must publish a non-null list, even
                // an empty one.
                songAdapter = SongAdapter(
                    pickerArgs.isRingtone,
                    R.layout.item_category_header,
                        songs!!,
                        SongSelectListener(this@VoiceFragment, songs)
                )
                adapter!!.addAdapter(songAdapter)
                // A full refresh is used because the whole section was replaced, not edited in
                // place.
                adapter!!.notifyDataSetChanged()
            }
        })
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = CompositeAdapter()
        mainActivity = activity as MainActivity
        app = mainActivity!!.application as App
        // Created only the first time; later fragments reuse the existing player.
        if (AudioPlayer.instance == null) {
            AudioPlayer.instance = AudioPlayer(mainActivity, false)
        }
        audioPlayer = AudioPlayer.instance
        myPreference = PrefsManager.getInstance(mainActivity!!)
        // The action bar must exist here, or the !! throws.
        if (pickerArgs.isRingtone) {
            (activity as MainActivity).supportActionBar!!.title = getString(R.string.set_ringtone)
        } else {
            (activity as MainActivity).supportActionBar!!.title = getString(R.string.set_voice)
        }
    }

    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        parentView = inflater.inflate(R.layout.voice_fragment, container, false)
        parentView.findViewById<HomeCallActionLayout>(ViewIds.myButtonDone).setOnClickListener(this)
        parentView.findViewById<HomeCallActionLayout>(ViewIds.myButtonRecord).setOnClickListener(this)
        // Clears sections left from an earlier view, since the adapter outlives the view and is
        // created once per fragment in onCreate.
        adapter!!.listAdapters.clear()
        val dividerItemDecoration = DividerItemDecoration(parentView.findViewById<RecyclerView>(ViewIds.recycleview).context, DividerItemDecoration.VERTICAL)
        // The divider drawable must exist, or the !! throws.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mainActivity!!, R.drawable.divider)!!)
        parentView.findViewById<RecyclerView>(ViewIds.recycleview).addItemDecoration(dividerItemDecoration)
        // Tells RecyclerView that item changes don't alter its own size, so it can skip some
        // layout passes.
        parentView.findViewById<RecyclerView>(ViewIds.recycleview).setHasFixedSize(true)
        // A layout manager serves one RecyclerView, so each new view gets its own.
        layoutManager = LinearLayoutManager(mainActivity, RecyclerView.VERTICAL, false)
        parentView.findViewById<RecyclerView>(ViewIds.recycleview).layoutManager = layoutManager
        parentView.findViewById<RecyclerView>(ViewIds.recycleview).itemAnimator =
            DefaultItemAnimator()
        parentView.findViewById<RecyclerView>(ViewIds.recycleview).isVerticalScrollBarEnabled = false
        parentView.findViewById<RecyclerView>(ViewIds.recycleview).adapter = adapter
        // Recording is only offered when picking a voice, not a ringtone.
        if (pickerArgs.isRingtone) {
            parentView.findViewById<HomeCallActionLayout>(ViewIds.myButtonRecord).visibility = View.GONE
        } else {
            parentView.findViewById<HomeCallActionLayout>(ViewIds.myButtonRecord).visibility = View.VISIBLE
        }
        return parentView
    }


    /**
     * Stops a playing ringtone when the fragment itself is destroyed, not just its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopRingtone()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Stops only the playback that belongs to the current mode: the ringtone for ringtone
        // picking, the shared player for voices.
        if (pickerArgs.isRingtone) {
            stopRingtone()
        } else {
            audioPlayer!!.stop()
        }
    }

    // Loads the ringtone or voice list in the background.
    override fun onResume() {
        super.onResume()
        val model = viewModel
        val isRingtone = pickerArgs.isRingtone
        val loader = model.repository
        val listener = SongsListObserver(model)
        // Loading can't proceed without a repository, so a missing one fails at once.
        if (loader == null) {
            throw NullPointerException()
        }
        // Runs on the shared thread pool rather than the default serial AsyncTask executor, so
        // this load isn't queued behind other AsyncTasks. The result reaches the view model
        // through SongsListObserver, which triggers the list rebuild set up in onActivityCreated.
        SongLoader(loader, isRingtone, listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun onClick(view: View?) {
        // Any id other than the two buttons is ignored.
        when (view!!.id) {
            R.id.myButtonDone -> {
                // A negative selected position, or a list not loaded yet, means nothing was chosen;
                // the stored path is then left unchanged and the screen still closes.
                if (::songAdapter.isInitialized && songAdapter.selectedPosition >= 0) {
                    if (pickerArgs.isRingtone) {
                        // commit writes synchronously, so the path is stored before navigateUp
                        // runs. For example, a selectedPosition of 2 stores items[2].data under
                        // key_RingTonePath.
                        var prefs = myPreference.prefs
                        var selectedPosition = songAdapter.selectedPosition
                        val songUri =
                            songAdapter.items[selectedPosition].data
                        prefs.edit().putString("key_RingTonePath", songUri).commit()
                    } else {
                        var prefs = myPreference.prefs
                        var selectedPosition = songAdapter.selectedPosition
                        val songUri =
                            songAdapter.items[selectedPosition].data
                        // Same steps as the ringtone branch, but under key_VoicePath.
                        prefs.edit().putString("key_VoicePath", songUri).commit()
                    }
                }
                findNavController().navigateUp()
            }
            R.id.myButtonRecord -> {
                // Called on the nullable activity; the recorder opens only once every storage and
                // audio permission is held.
                if (activity.hasPermissions(
                        *AppConstants.STORAGE_AUDIO_PERMISSIONS
                    )
                ) {
                    setRecordCallback()
                } else {
                    // Only the request is sent here, with request code 136; the recorder callback
                    // is not registered on this path.
                    ActivityCompat.requestPermissions(mainActivity!!, AppConstants.STORAGE_AUDIO_PERMISSIONS, 136)
                }

            }
        }
    }

    // Opens the recorder once the app-level callback fires.
    fun setRecordCallback() {
        // onToggle ignores isOn, so any toggle opens the recorder, passing the current mode as
        // isRingtone.
        val toggleCallback = object : ToggleCallback {
            override fun onToggle(isOn: Boolean) {
                val isRingtone = pickerArgs.isRingtone
                findNavController().navigate(

                    R.id.action_voiceFragment_to_recordActivity, Bundle().apply {
                        putBoolean("isRingtone", isRingtone)
                    },
                    null
                )
            }
        }
        // The same callback is set on the app and registered with its toggle manager; each Record
        // tap with permission registers another one.
        app.setToggleCallback(toggleCallback)
        app.getToggleManager().register(toggleCallback)
    }

    /**
     * Safe to call when no ringtone is set or none is playing; it stops only one that is currently
     * playing.
     */
    fun stopRingtone() {
        ringtone?.let {
            if (it.isPlaying) {
                it.stop()
            }
        }
    }
}
