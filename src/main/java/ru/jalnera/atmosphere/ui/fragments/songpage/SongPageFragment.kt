/*
 * Shows one song's page: the song comes from the navigation arguments, a view model is built for
 * it from a Koin scope, and the song's audio is streamed with a MediaPlayer whose position drives
 * a seek bar and two time labels. Each time the view model's song live data emits, the fragment
 * adopts that song, builds a new player and retitles the toolbar. A background thread reads the
 * player's position once a second and posts it to a main-looper handler that updates the views.
 * The toolbar menu shares the song as text, switches between lyrics and chords, and opens a
 * language dialog whose positive button asks the view model for the song in that language.
 */
package ru.jalnera.atmosphere.ui.fragments.songpage

import android.content.DialogInterface
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.SeekBar
import android.widget.Spinner

import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

import ru.jalnera.atmosphere.R
import ru.jalnera.atmosphere.data.model.Language
import ru.jalnera.atmosphere.data.model.Song
import ru.jalnera.atmosphere.data.model.SongWithVerses
import ru.jalnera.atmosphere.databinding.DialogSpinnerBinding
import ru.jalnera.atmosphere.databinding.FragmentSongPageBinding
import ru.jalnera.atmosphere.MainActivity
import ru.jalnera.atmosphere.ui.fragments.songpage.adapter.SpinnerAdapter
import ru.jalnera.atmosphere.utils.viewBinding

import timber.log.Timber

class SongPageFragment :Fragment(R.layout.fragment_song_page){

    /**
     * Set in initArguments before anything reads it, and the view model is built from this first
     * value.
     */
    private lateinit var songWithVerses: SongWithVerses

    /**
     * toolbarMenuManager runs before this is assigned; that works because its provider builds the
     * menu only once the view lifecycle reaches RESUMED.
     */
    lateinit var viewModel: SongPageViewModel

    private val binding: FragmentSongPageBinding by viewBinding { FragmentSongPageBinding.bind(it) }

    private lateinit var song: Song

    /**
     * Id of the language last chosen in the dialog's spinner; it stays 0 until onItemSelected
     * runs, and it is sent to getSongAnalog as it is.
     */
    private var languageId: Int = 0

    /**
     * Duration of the current track in milliseconds, set in the prepared listener; until then it
     * still holds 0 or the previous track's duration.
     */
    private var totalTime = 0

    /**
     * Kept so the next showDialog can cancel the collector that the previous dialog started.
     */
    private var languagesJob: Job? = null

    /**
     * Takes the position in milliseconds from msg.what. For example, what = 75000 with totalTime =
     * 200000 shows "1:15" elapsed and "-2:05" remaining.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val currentPosition = msg.what
            // Update seek bar.
            binding.seekBar.progress = currentPosition

            // Update Labels.
            val elapsedTime = createTimeLabel(currentPosition)
            binding.txtCurrentDuration.text = elapsedTime
            val remainingTime = createTimeLabel(totalTime-currentPosition)
            binding.txtDuration.text = "-$remainingTime"
        }
    }

    /**
     * Player for the current song; it is null before the first song and after onDestroy, and the
     * polling thread compares against it to know when to stop.
     */
    private var mp:MediaPlayer? = null

    /**
     * Arguments must be read before the view model is requested, because they are its construction
     * parameter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initArguments()

        toolbarMenuManager()

        val scope = getKoinScope()
        viewModel = scope.get<SongPageViewModel> { parametersOf(songWithVerses) }

        binding.lifecycleOwner = viewLifecycleOwner


        // Fires for the current value once the view is started and again for each new song, for
        // example after a translation is loaded.
        viewModel.song.observe(viewLifecycleOwner){ songWithVerses ->
            songWithVerses?.let {
                // Share and translate then use the song shown, not the one first navigated to.
                this.songWithVerses = it
                song = it.song
                playerInit(song)
                updateToolbarTitle(it)
                // At this point mp is the player that playerInit just created; the previous one
                // was already stopped and released there.
                mp?.run {
                    if (isPlaying){
                        stop()
                    }
                }

            }
        }

        binding.viewModel = viewModel

        binding.btnPlay.setOnClickListener {
            playBtnClick()
        }

    }

    /**
     * Uses the songbook's name, not the song's name, as the title; any host other than
     * MainActivity makes the cast throw ClassCastException.
     */
    private fun updateToolbarTitle(songWithVerses: SongWithVerses) {
        val activity = requireActivity() as MainActivity
        activity.supportActionBar?.title = songWithVerses.songBook.name
    }

    private fun initArguments() {
        songWithVerses = SongPageFragmentArgs.fromBundle(requireArguments()).songWithVerses
    }

    /**
     * The play button stays hidden until the prepared listener shows it again, so playback cannot
     * be started on a player that is still preparing.
     */
    private fun playerInit(song: Song){
        binding.btnPlay.visibility = View.GONE
        binding.progressBarPlayer.visibility = View.VISIBLE

        // The previous song's player is released, which also stops it, before the next one is
        // built.
        mp?.release()
        mp = null
        mp = MediaPlayer().apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                )
            }

            isLooping = false
            setVolume(0.5f, 0.5f)
            setDataSource("https://api.hymns.example" + song.audioUrl)
            // Returns at once, and loading continues in the background until the prepared listener
            // runs.
            prepareAsync()
            // Called while mp is still null, before the new player is assigned
            primarySeekBarProgressUpdater()
        }

        mp?.setOnPreparedListener {
            // The duration becomes both totalTime and the seek bar's max, so seek bar progress and
            // seekTo share the millisecond unit.
            totalTime = mp?.duration!!
            binding.seekBar.max = totalTime
            binding.progressBarPlayer.visibility = View.GONE
            binding.btnPlay.visibility = View.VISIBLE
            Timber.i("nous sommes la $totalTime")
        }

        binding.seekBar.max = totalTime

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags seek; otherwise the progress the handler sets each second would
                // feed back into seekTo.
                if (fromUser) {
                    mp?.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}

        })

        // Polls the player about once a second and hands the position to the main-looper handler,
        // because views can only be touched on the main thread. The loop ends once mp no longer
        // holds this player: the next song's playerInit or onDestroy replaces or nulls it.
        val player = mp
        val thread = Thread {
            while (player != null && mp === player) {
                try {
                    val msg = Message()
                    try {
                        // If the player is in a state where this throws, msg.what keeps its
                        // default of 0, so that tick shows the bar at the start.
                        msg.what = player.currentPosition
                    }catch (e:IllegalStateException){
                        Timber.tag(SongPageFragment::class.java.name).e(e.message.toString())
                    }
                    handler.sendMessage(msg)
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    Timber.tag(SongPageFragment::class.java.name).e(e.message.toString())
                }
            }
        }
        thread.start()
    }

    /**
     * Posts itself again every second only while the player is playing. Once mp is null or paused,
     * nothing is posted and the chain stops for good.
     */
    private fun primarySeekBarProgressUpdater() {
        if (mp != null) {
            if (mp!!.isPlaying) {
                // In milliseconds, the unit of the seek bar's max.
                binding.seekBar.progress = mp!!.currentPosition
                val progressUpdate = Runnable { primarySeekBarProgressUpdater() }
                handler.postDelayed(progressUpdate, 1000)

            }
        }
    }


    /**
     * Releasing and nulling mp also makes the polling thread exit on its next check, and clearing
     * the handler drops queued position messages and delayed runnables.
     */
    override fun onDestroy() {
        super.onDestroy()
        mp?.release()
        mp = null
        handler.removeCallbacksAndMessages(null)

    }

   /**
    * Turns milliseconds into minutes and seconds, padding the seconds to two digits; minutes are
    * neither padded nor split into hours, so 3725000 gives "62:05".
    */
   fun createTimeLabel(time: Int): String {
        val min = time / 1000 / 60
        val sec = time / 1000 % 60
        val timeLabel = "$min:"
        return if (sec < 10) "${timeLabel}0$sec" else "$timeLabel$sec"
    }

    private fun playBtnClick() {
        // The icon shows the next available action: pausing shows the play icon and starting shows
        // the pause icon.
        if (mp?.isPlaying == true) {
            mp?.pause()
            binding.btnPlay.setImageResource(R.drawable.ic_play)

        } else {
            mp?.start()
            binding.btnPlay.setImageResource(R.drawable.ic_pause)

        }
    }



    /**
     * The spinner's selection writes languageId, and the positive button sends it together with
     * the current song's code. Because the dialog is not cancelable, it closes only through one of
     * its buttons.
     */
    private fun showDialog(){
        val dialogBinding = DialogSpinnerBinding.inflate(layoutInflater, null, false)
        val adapter = SpinnerAdapter(requireContext())
        dialogBinding.spinner.setPopupBackgroundResource(R.color.colorWhite)
        // Collects languages for as long as the view lifecycle lasts and refreshes the spinner
        // adapter on each emission; the previous dialog's collector is cancelled first.
        languagesJob?.cancel()
        languagesJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.languages.collectLatest {
                adapter.setData(it)
            }
        }

        dialogBinding.spinner.adapter = adapter

        displaySpinner(dialogBinding.spinner)

        val alertDialog = MaterialAlertDialogBuilder(requireContext())
            .setMessage(resources.getString(R.string.find_analog))
            .setNegativeButton(resources.getString(R.string.cancel)) { dialog, _ ->
                dialog.cancel()
                dialogBinding.invalidateAll()
            }
            .setPositiveButton(resources.getString(R.string.translate)) { _, _ ->
                viewModel.getSongAnalog(languageId, songWithVerses.song.code.toString())
            }
            .setCancelable(false)
            .setView(dialogBinding.root)
            .create()

        alertDialog.show()

        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).isAllCaps = false

        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).isAllCaps = false

        alertDialog.show()


    }

    private fun displaySpinner(spinner: Spinner) {
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                rowId: Long
            ) {
                // Items must be Language objects with a non-null id, otherwise the cast or the !!
                // throws.
                languageId = (parent?.getItemAtPosition(position) as Language).id!!
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
    }


    /**
     * Tying the provider to viewLifecycleOwner removes it when the view is destroyed, and the menu
     * appears only while the view is RESUMED.
     */
    private fun toolbarMenuManager(){
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.song_page_menu,menu)

                viewModel.song.observe(viewLifecycleOwner){
                    if (it != null) {
                        // The chord toggle appears only when the shown song's chord flag is true;
                        // a null song leaves the item's visibility as it was.
                        if (it.song.chord == true){
                            menu.findItem(R.id.switch_btn).isVisible = true
                        } else {
                            menu.findItem(R.id.switch_btn).isVisible = false
                        }
                    }
                }

                //Manage translation button view
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.languages.collectLatest {
                        // Translation is offered only when more than one language exists, since
                        // with a single language there is no other to choose.
                        if (it.size > 1){
                            menu.findItem(R.id.translateBtn).isVisible = true

                        } else {
                            menu.findItem(R.id.translateBtn).isVisible = false
                        }
                    }
                }

            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
               // Returning true marks the item as handled; unknown ids return false, so other menu
               // providers can still handle them.
               return when(menuItem.itemId){
                    R.id.shareBtn -> {
                        sendByImplicitIntent()
                        true
                    }
                   R.id.translateBtn -> {
                       showDialog()
                        true
                   }
                   R.id.switch_btn ->{
                       switchBetweenLyricsAndChord(menuItem)
                       true
                   }
                   else -> false
               }
            }
        },viewLifecycleOwner,Lifecycle.State.RESUMED)
    }

    /**
     * Toggles on the chord view's visibility, and the icon names the view the next tap switches
     * to.
     */
    private fun switchBetweenLyricsAndChord(item: MenuItem) {
        if (binding.chord.visibility == View.GONE) {
            item.setIcon(R.drawable.ic_lyrics)
            binding.chord.visibility = View.VISIBLE
            binding.textBlock.visibility = View.GONE
        }
        else {
            item.setIcon(R.drawable.ic_music_note)
            binding.chord.visibility = View.GONE
            binding.textBlock.visibility = View.VISIBLE
        }
    }

    /**
     * Sends plain text made of a bracketed songbook line, then "number. name", then the view
     * model's content; a null content value becomes the text "null". Without a chooser,
     * startActivity throws ActivityNotFoundException when no app accepts ACTION_SEND.
     */
    private fun sendByImplicitIntent() {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        with(intent){
            putExtra(
                Intent.EXTRA_TEXT,StringBuilder().
                append("[${getString(R.string.cantique)}: ${songWithVerses.songBook.name}]\n").
                append(songWithVerses.song.number).
                append(". ${songWithVerses.song.name}\n").
                append(viewModel.getContent().value.toString()).
                toString())
            type = "text/plain"
            startActivity(this)
        }
    }





}
