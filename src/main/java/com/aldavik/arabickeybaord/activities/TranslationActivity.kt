/*
 * Translates text between English and Arabic, where the text is typed, spoken into the system
 * speech recognizer, or read from a photo by text recognition. A photo comes back from the camera
 * or gallery picker, passes through CropImageActivity (request 203), and then goes to
 * recognizeText. On success that method fills translatedEditText and starts TranslateTask;
 * recognized speech fills the same field and starts TranslateTask directly. The texts of
 * lang1TextView and lang2TextView are the only record of the translation direction, and
 * TranslateTask, the microphone and both speaker buttons read those labels to pick languages. The
 * text-to-speech engine lives from onCreate to onDestroy and is stopped on pause and on every
 * input change.
 */
package com.aldavik.arabickeybaord.activities

import app.launch.PhotoSourceClickListener
import app.launch.TranslationFailureListener
import app.launch.TranslationSuccessListener
import app.core.prefs.downloadTranslationModels
import app.core.prefs.isNetworkAvailable

import a.e.b.a.h.a.hh1
import a.e.b.a.h.g.b4
import a.e.b.a.h.g.o4
import a.e.b.a.h.g.r0
import a.e.b.a.h.g.s4
import a.e.b.a.h.g.u4
import a.e.b.a.h.g.v4
import a.e.b.a.h.g.w2
import a.e.b.a.h.i.i3
import a.e.b.a.h.i.j3
import a.e.b.a.h.i.l3
import a.e.b.a.m.i0
import a.e.b.a.m.k
import a.e.b.a.m.w
import a.e.c.m.b.d.c
import a.e.c.m.b.d.h_2
import a.e.c.m.b.d.j_2
import a.g.a.a.d_2
import a.g.a.a.f_2

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.SystemClock
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.provider.Settings
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.theartofdev.edmodo.cropper.CropImageView

import java.io.File
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.concurrent.Executor

class TranslationActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Request code for the speech recognizer; onActivityResult compares requestCode against this
     * same field, so both sides stay in step if the value changes.
     */
    var speechRequestCode = 3000
    lateinit var backButton: AppCompatImageView
    lateinit var lang1TextView: AppCompatTextView
    lateinit var lang2TextView: AppCompatTextView
    lateinit var translatedEditText: AppCompatEditText
    lateinit var microphoneButton: AppCompatImageView
    lateinit var galleryButton: AppCompatImageView
    lateinit var speakerLang1Button: AppCompatImageView
    lateinit var eraserButton: AppCompatImageView
    lateinit var translateButton: AppCompatImageView
    lateinit var translateProgress: ProgressBar
    lateinit var translatedTextView: AppCompatTextView
    lateinit var copyButton: AppCompatImageView
    lateinit var shareButton: AppCompatImageView
    lateinit var speakerLang2Button: AppCompatImageView
    lateinit var textProgressLayout: RelativeLayout
    /**
     * Nullable and assigned in onCreate; every use goes through ?., and onDestroy shuts the engine
     * down at the end of the activity's life.
     */
    var textToSpeech: TextToSpeech? = null
    lateinit var swapLangLayout: RelativeLayout
    /**
     * Replaced on every TranslateTask run with a translator built for the direction chosen in that
     * run.
     */
    var translator: c? = null
    /**
     * Holds the input text of the most recent TranslateTask run, written just before that run's
     * translation task is created.
     */
    var lastInput: String? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_translation)

        window.statusBarColor = ContextCompat.getColor(this, R.color.colorHeader)

        // Called on every creation of the activity, before any view is looked up or bound.
        downloadTranslationModels(this)

        backButton = findViewById(R.id.ivBack)
        backButton.setOnClickListener(this)
        lang1TextView = findViewById(R.id.tvLang1)
        swapLangLayout = findViewById(R.id.relSwapLang)
        lang2TextView = findViewById(R.id.tvLang2)
        swapLangLayout.setOnClickListener(this)
        translatedEditText = findViewById(R.id.etTranslated)
        microphoneButton = findViewById(R.id.ivMicrophone)
        galleryButton = findViewById(R.id.ivGallery)
        speakerLang1Button = findViewById(R.id.ivSpeakerLang1)
        eraserButton = findViewById(R.id.ivEraser)
        translateButton = findViewById(R.id.ivTranslate)
        microphoneButton.setOnClickListener(this)
        galleryButton.setOnClickListener(this)
        speakerLang1Button.setOnClickListener(this)
        eraserButton.setOnClickListener(this)
        translateButton.setOnClickListener(this)
        translateProgress = findViewById(R.id.progressTranslate)
        translatedTextView = findViewById(R.id.tvTranslated2)
        copyButton = findViewById(R.id.ivCopy)
        shareButton = findViewById(R.id.ivShare)
        speakerLang2Button = findViewById(R.id.ivSpeakerLang2)
        textProgressLayout = findViewById(R.id.relTextProgress)
        copyButton.setOnClickListener(this)
        shareButton.setOnClickListener(this)
        speakerLang2Button.setOnClickListener(this)
        translateProgress.visibility = View.GONE
        textToSpeech =
            TextToSpeech(applicationContext, TextToSpeech.OnInitListener { status ->
                if (status == TextToSpeech.SUCCESS) {
                }
            })
        // Watches the input field so stale output and speech don't outlive the text they belong
        // to.
        translatedEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Reads the field itself rather than s; both describe the same text. Any edit stops
            // speech, and emptying the input also clears the translation.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (translatedEditText.text?.length == 0)
                    translatedTextView.text = null
                textToSpeech?.stop()
            }
        }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The crop and speech branches below only run for results that were not cancelled;
        // picker results (7457-7460) also come in cancelled.
        if (resultCode == RESULT_OK || requestCode in 7457..7460) {
            // Request 203 is the code that c() below uses to start CropImageActivity, so this
            // branch receives the cropped image and loads the bitmap for result.c from the content
            // resolver into recognizeText. An IOException only prints the trace, so no overlay
            // appears and nothing is translated.
            if (requestCode == 203) {
                val result: CropImageView.b? =
                    if (intent != null) intent.getParcelableExtra<d_2>("CROP_IMAGE_EXTRA_RESULT") else null
                try {
                    val bitmap: Bitmap = MediaStore.Images.Media.getBitmap(contentResolver, result!!.c)
                    recognizeText(bitmap)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else if (requestCode == speechRequestCode) {
                // Only the first recognizer alternative is used, and it replaces whatever text was
                // typed before.
                val results = if (intent != null) intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) else null
                val spokenText = results!![0]
                translatedEditText.setText(spokenText)
                // Recognized speech is translated at once when the network is available; otherwise
                // the no-internet message goes into translatedTextView.
                if (isNetworkAvailable(this)) {
                    TranslateTask().execute()
                } else {
                    translatedTextView.text = getString(R.string.no_internet)
                }
            } else {
                // Result of the camera / gallery / documents picker
                val callbacks = object : j.a.a.a_2() {
                    override fun a(source: j.a.a.b?, type: Int) {
                        if (source == j.a.a.b.CAMERA) {
                            // Remove the photo left behind by a cancelled camera capture
                            val preferences = PreferenceManager.getDefaultSharedPreferences(this@TranslationActivity)
                            var photoFile: File? = null
                            // The last camera photo path is read from the default shared
                            // preferences under the picker's key; a missing entry or a file that
                            // no longer exists leaves nothing to delete.
                            val lastPhotoPath = preferences.getString("pl.aprilapps.easyphotopicker.last_photo", null)
                            if (lastPhotoPath != null) {
                                val lastPhoto = File(lastPhotoPath)
                                if (lastPhoto.exists()) {
                                    photoFile = lastPhoto
                                }
                            }
                            photoFile?.delete()
                        }
                    }

                    override fun c(imageFile: File, source: j.a.a.b?, type: Int) {
                        // Every picked or captured file is cropped before recognition; the crop
                        // screen's result returns with request 203 to the first branch of
                        // onActivityResult.
                        val uri = Uri.fromFile(imageFile)
                        val options = f_2()
                        val activity: FragmentActivity = this@TranslationActivity
                        options.a()
                        options.a()
                        val cropIntent = Intent()
                        cropIntent.setClass(activity, CropImageActivity::class.java)
                        val bundle = Bundle()
                        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
                        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
                        cropIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                        // Started from this activity, so the crop result is delivered back to this
                        // onActivityResult.
                        activity.startActivityForResult(cropIntent, 203)
                    }

                    override fun b(e: Exception, source: j.a.a.b?, type: Int) {
                        e.printStackTrace()
                    }
                }
                val cameraSource = j.a.a.b.CAMERA
                val gallerySource = j.a.a.b.GALLERY
                val documentsSource = j.a.a.b.DOCUMENTS
                // With RESULT_OK, 7458 turns the returned data URI into a file and calls c() with
                // the gallery source, sending any exception to b(). 7459, or 7460 without a data
                // URI, goes to i_2.g. 7457, and 7460 with a data URI, goes to i_2.h.
                if (requestCode == 7460 || requestCode == 7458 || requestCode == 7459 || requestCode == 7457) {
                    if (resultCode == RESULT_OK) {
                        if (requestCode != 7457) {
                            if (requestCode == 7458) {
                                try {
                                    callbacks.c(j.a.a.c.a(this, intent!!.data), gallerySource, a.g.a.a.i_2.k(this))
                                    return
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    callbacks.b(e, gallerySource, a.g.a.a.i_2.k(this))
                                    return
                                }
                            }
                            if (requestCode == 7459 || intent == null || intent.data == null) {
                                a.g.a.a.i_2.g(this, callbacks)
                                return
                            }
                        }
                        a.g.a.a.i_2.h(intent, this, callbacks)
                    } else {
                        // Cancelled results choose the source the same way: 7458 reports gallery,
                        // 7459 or 7460 without data reports camera, and 7457 or 7460 with data
                        // reports documents. Only the camera source makes a() delete a leftover
                        // photo.
                        if (requestCode != 7457) {
                            if (requestCode == 7458) {
                                callbacks.a(gallerySource, a.g.a.a.i_2.k(this))
                                return
                            }
                            if (requestCode == 7459 || intent == null || intent.data == null) {
                                callbacks.a(cameraSource, a.g.a.a.i_2.k(this))
                                return
                            }
                        }
                        callbacks.a(documentsSource, a.g.a.a.i_2.k(this))
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
            // Swapping exchanges only the two label texts; input and output stay as they are, and
            // the next TranslateTask reads the new lang1 label. Any lang1 text other than the
            // English string counts as Arabic here, so a swap always ends on one of the two
            // English/Arabic pairs.
            R.id.relSwapLang -> if (lang1TextView.text.toString() == getString(R.string.english)) {
                lang1TextView.text = getString(R.string.arabic)
                lang2TextView.text = getString(R.string.english)
            } else {
                lang1TextView.text = getString(R.string.english)
                lang2TextView.text = getString(R.string.arabic)
            }
            R.id.ivMicrophone -> {
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                // The recognition language follows lang1: the English label sends the tag of
                // Locale.ENGLISH, and any other label sends the arabic_code string. Devices
                // without a recognizer activity show the not_support_voice toast instead.
                if (lang1TextView.text.toString() == getString(R.string.english))
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.ENGLISH.toLanguageTag())
                else
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, getString(R.string.arabic_code))
                try {
                    startActivityForResult(intent, speechRequestCode)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, getString(R.string.not_support_voice), Toast.LENGTH_SHORT).show()
                }
            }
            R.id.ivGallery -> {
                val dialog = Dialog(this)
                dialog.setContentView(R.layout.dialog_selectimage)
                dialog.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val cameraTextView = dialog.findViewById<AppCompatTextView>(R.id.tvCamera)
                val galleryTextView = dialog.findViewById<AppCompatTextView>(R.id.tvGallery)
                // The first argument tells the listener which row was tapped: 0 for the camera
                // row, 1 for the gallery row. The dialog is passed as well.
                cameraTextView.setOnClickListener(PhotoSourceClickListener(0, this, dialog))
                galleryTextView.setOnClickListener(PhotoSourceClickListener(1, this, dialog))
                dialog.show()
            }
            // Speaks the input in the lang1 language. A label matching neither string leaves the
            // engine on its previous language, and QUEUE_FLUSH drops anything still being spoken
            // or queued.
            R.id.ivSpeakerLang1 -> if (translatedEditText.text.toString().length > 0) {
                val lang1 = lang1TextView.text.toString()
                if (lang1 == getString(R.string.english)) {
                    textToSpeech?.language = Locale.ENGLISH
                } else if (lang1 == getString(R.string.arabic)) {
                    textToSpeech?.language = Locale(getString(R.string.arabic_code))
                }
                if (translatedEditText.text.toString().length > 0) {
                    textToSpeech?.speak(
                        translatedEditText.text.toString(),
                        TextToSpeech.QUEUE_FLUSH,
                        null
                    )
                }
            } else {
                Toast.makeText(this, getString(R.string.enter_text), Toast.LENGTH_SHORT).show()
            }
            R.id.ivEraser -> {
                // Setting the input to "" also fires the text watcher from onCreate, which stops
                // any speech.
                translatedEditText.setText("")
                translatedTextView.text = ""
            }
            // The network is checked before a task starts; when offline, no task runs and the
            // no_internet message replaces the output.
            R.id.ivTranslate -> if (isNetworkAvailable(this)) {
                TranslateTask().execute()
            } else {
                translatedTextView.text = getString(R.string.no_internet)
            }
            // Needs more than one character, so a one-letter translation such as "a" gets the
            // enter_text toast here, while the speaker buttons accept it.
            R.id.ivCopy -> if (translatedTextView.text.length > 1) {
                val clipboard =
                    getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(
                    "text",
                    translatedTextView.text.toString()
                )
                clipboard.setPrimaryClip(clip)
                Toast.makeText(applicationContext, getString(R.string.copied), Toast.LENGTH_SHORT)
                    .show()
            } else {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.enter_text),
                    Toast.LENGTH_SHORT
                ).show()
            }
            R.id.ivShare -> if (translatedTextView.text.length > 1) {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = getString(R.string.text_plain)
                // The shared text is the translation, a blank line, share_message, a blank line,
                // then the play_store_link string directly followed by the package name.
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    translatedTextView.text
                        .toString() + "\n\n" + getString(R.string.share_message) + "\n\n" + getString(
                        R.string.play_store_link
                    ) + "com.arabickeyboard.arabiclanguage.keyboard.easytyping"

                )
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_using)))
            } else {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.enter_text),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Same as the lang1 speaker, but for the translated output, in the language of the
            // lang2 label.
            R.id.ivSpeakerLang2 -> if (translatedTextView.text.length > 0) {
                val lang2 = lang2TextView.text.toString()
                if (lang2 == getString(R.string.english)) {
                    textToSpeech?.language = Locale.ENGLISH
                } else if (lang2 == getString(R.string.arabic)) {
                    textToSpeech?.language = Locale(getString(R.string.arabic_code))
                }
                if (translatedTextView.text.toString().length > 0) {
                    textToSpeech?.speak(
                        translatedTextView.text.toString(),
                        TextToSpeech.QUEUE_FLUSH,
                        null
                    )
                }
            } else {
                Toast.makeText(this, getString(R.string.enter_text), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * One translation run: onPreExecute swaps the translate button for the spinner, doInBackground
     * builds the translator and starts the translation task, and onPostExecute restores the
     * button. onPostExecute runs as soon as doInBackground returns, after the task has been
     * started and its listeners attached.
     */
    inner class TranslateTask : AsyncTask<Void?, Void?, Void?>() {
        override fun onPreExecute() {
            super.onPreExecute()
            translateButton.visibility = View.GONE
            translateProgress.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg params: Void?): Void? {
            // Only a lang1 label exactly equal to the Arabic string selects the 1 to 11 pair; any
            // other text, including the English label, selects 11 to 1.
            val options: a.e.c.m.b.d.d_2 = if (lang1TextView.text.toString() == getString(R.string.arabic)) {
                // Arabic (1) to English (11)
                val sourceLanguage: Int? = 1
                val targetLanguage: Int? = 11
                Objects.requireNonNull(sourceLanguage, "null reference")
                Objects.requireNonNull(targetLanguage, "null reference")
                a.e.c.m.b.d.d_2(sourceLanguage, targetLanguage, null)
            } else {
                // English (11) to Arabic (1)
                val sourceLanguage: Int? = 11
                val targetLanguage: Int? = 1
                Objects.requireNonNull(sourceLanguage, "null reference")
                Objects.requireNonNull(targetLanguage, "null reference")
                a.e.c.m.b.d.d_2(sourceLanguage, targetLanguage, null)
            }
            // A new translator is fetched for the chosen options on every run and stored in the
            // field.
            translator = a.e.c.m.b.a_2.a().c_3.get().c(options)
            val input = translatedEditText.text.toString()
            lastInput = input
            val currentTranslator = translator
            // When no translator is produced, nothing is started, and onPostExecute still restores
            // the translate button.
            if (currentTranslator != null) {
                a.e.b.a.a.p.a_2.i(input, "Input can't be null")
                // The start time and the value of currentTranslator.i are captured before the task
                // is created, so completeListener receives them as they were at submission.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val modelDownloaded = currentTranslator.i.get()
                val taskManager = currentTranslator.f
                val modelResource = currentTranslator.h
                val operation = h_2(currentTranslator, input)
                // The task is created while holding taskManager's lock, so the call on
                // modelResource and the queuing of the operation for this input happen as one step
                // for other threads using the same manager.
                val task = synchronized(taskManager) {
                    a.e.b.a.a.p.a_2.i(operation, "Operation can not be null")
                    a.e.b.a.a.p.a_2.i(modelResource, "Model resource can not be null")
                    j3.b.b("MLTaskManager", "Execute task")
                    taskManager.a_5.a(modelResource)
                    i3.c().a(l3(taskManager, modelResource, operation))
                }
                val completeListener = j_2(currentTranslator, input, modelDownloaded, elapsedRealtime)
                @Suppress("UNCHECKED_CAST")
                val translateTask = task as i0<Any?>
                val executor: Executor = k.a
                // completeListener is registered with executor k.a before translateTask.r() is
                // called. TranslationSuccessListener, which receives this activity, and
                // TranslationFailureListener.INSTANCE are attached after that call, on the same
                // executor.
                translateTask.b.b(w(executor, completeListener))
                translateTask.r()
                translateTask.c(executor, TranslationSuccessListener<Any?>(this@TranslationActivity))
                translateTask.b(executor, TranslationFailureListener.INSTANCE)
            }
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            translateProgress.visibility = View.GONE
            translateButton.visibility = View.VISIBLE
        }
    }


    /**
     * Shows the progress overlay, runs text recognition on the bitmap and, on success, fills the
     * input and translates it. Both listeners hide the overlay; a failure prints the stack trace
     * and shows a toast.
     */
    fun recognizeText(bitmap: Bitmap?) {
        // The overlay is shown before any work; only the two listeners attached at the end of this
        // method hide it again.
        textProgressLayout.visibility = View.VISIBLE
        val image = a.e.c.m.c.e.a_2(bitmap)
        val mlKitContext = a.e.c.c.b()
        a.e.b.a.a.p.a_2.i(mlKitContext, "MlKitContext can not be null")
        mlKitContext.a()
        val vision = mlKitContext.d.a(a.e.c.m.c.a_2::class.java)
        val visionContext = vision.a_5
        // One on-device recognizer is cached per persistence key
        val recognizer: a.e.c.m.c.f.c = synchronized(a.e.c.m.c.f.c::class.java) {
            a.e.b.a.a.p.a_2.i(visionContext, "MlKitContext must not be null")
            a.e.b.a.a.p.a_2.i(visionContext.a(), "Persistence key must not be null")
            val key = v4.a(visionContext)
            val recognizers = a.e.c.m.c.f.c.d
            var cached = recognizers.get(key)
            if (cached == null) {
                cached = a.e.c.m.c.f.c(key, null, 1)
                recognizers.put(key, cached)
            }
            cached
        }
        // At least one of recognizer.b and recognizer.c must be non-null; when both are set, the
        // branch below takes recognizer.b.
        a.e.b.a.a.p.a_2.b(
            recognizer.b != null || recognizer.c != null,
            "Either on-device or cloud text recognizer should be enabled."
        )
        val onDeviceRecognizer = recognizer.b
        val task: a.e.b.a.m.i_2<*>
        if (onDeviceRecognizer != null) {
            a.e.b.a.a.p.a_2.i(image, "FirebaseVisionImage can not be null")
            // The frame is built at most once per image, under the image's own lock, and stored in
            // image.d; later calls on the same image return that stored frame.
            val frame: a.e.b.a.n.b = synchronized(image) {
                a.e.b.a.a.p.a_2.b(true, "Can't restrict to bitmap-only and NV21 byte buffer-only")
                if (image.d == null) {
                    val newFrame = a.e.b.a.n.b(null)
                    // Byte data in image.b takes the buffer path; otherwise the bitmap from
                    // image.c() is used.
                    if (image.b != null) {
                        // Buffer data in a format other than 17 must be 842094169, the two formats
                        // the error message names; anything else throws. A 842094169 buffer is
                        // rewound, copied, converted, and its metadata is rebuilt as format 17
                        // with the same width, height and rotation.
                        if (image.c.d != 17) {
                            // Convert YV12 data to NV21
                            if (image.c.d != 842094169) {
                                throw IllegalStateException("Must be one of: IMAGE_FORMAT_NV21, IMAGE_FORMAT_YV12")
                            }
                            val yv12Buffer = image.b
                            (yv12Buffer as Buffer).rewind()
                            val limit = yv12Buffer.limit()
                            val yv12Bytes = ByteArray(limit)
                            yv12Buffer.get(yv12Bytes, 0, limit)
                            image.b = ByteBuffer.wrap(s4.c(yv12Bytes))
                            a.e.b.a.a.p.a_2.a(true)
                            val nv21Width = image.c.a
                            a.e.b.a.a.p.a_2.b(nv21Width > 0, "Image buffer width should be positive.")
                            val nv21Height = image.c.b
                            a.e.b.a.a.p.a_2.b(nv21Height > 0, "Image buffer height should be positive.")
                            val nv21Rotation = image.c.c
                            a.e.b.a.a.p.a_2.a(nv21Rotation == 0 || nv21Rotation == 1 || nv21Rotation == 2 || nv21Rotation == 3)
                            image.c = a.e.c.m.c.e.b(nv21Width, nv21Height, nv21Rotation, 17, null)
                        }
                        val buffer = image.b
                        val width = image.c.a
                        val height = image.c.b
                        val format = image.c.d
                        // After the conversion above, only format 17 reaches this point, so
                        // imageFormat becomes 17; the mapping would turn any other unknown format
                        // into 0, which the check below rejects.
                        val imageFormat = if (format != 17) {
                            if (format != 842094169) 0 else 842094169
                        } else {
                            17
                        }
                        if (buffer == null) {
                            throw IllegalArgumentException("Null image data supplied.")
                        }
                        // The buffer must hold at least one byte per pixel: a 640x480 image needs
                        // a capacity of 307200 or more, otherwise this throws.
                        if (buffer.capacity() < width * height) {
                            throw IllegalArgumentException("Invalid image data size.")
                        }
                        if (imageFormat != 16 && imageFormat != 17 && imageFormat != 842094169) {
                            throw IllegalArgumentException(
                                StringBuilder(37).append("Unsupported image format: ").append(imageFormat).toString()
                            )
                        }
                        newFrame.b = buffer
                        val frameMetadata = newFrame.a
                        frameMetadata.a = width
                        frameMetadata.b = height
                        frameMetadata.e = imageFormat
                        val rotationCode = image.c.c
                        // Rotation codes 0 to 3 pass through unchanged; any other value throws.
                        val rotation = when (rotationCode) {
                            0 -> 0
                            1 -> 1
                            2 -> 2
                            3 -> 3
                            else -> throw IllegalArgumentException(
                                StringBuilder(29).append("Invalid rotation: ").append(rotationCode).toString()
                            )
                        }
                        newFrame.a.d = rotation
                    } else {
                        // The bitmap path sets only the bitmap, width and height on the frame,
                        // leaving format and rotation as the frame's defaults.
                        val imageBitmap = image.c()
                        val width = imageBitmap.width
                        val height = imageBitmap.height
                        newFrame.c = imageBitmap
                        val frameMetadata = newFrame.a
                        frameMetadata.a = width
                        frameMetadata.b = height
                    }
                    // image.f is copied into the frame metadata in both paths.
                    newFrame.a.c = image.f
                    if (newFrame.b == null && newFrame.c == null) {
                        throw IllegalStateException("Missing image data.  Call either setBitmap or setImageData to specify the image")
                    }
                    image.d = newFrame
                }
                image.d
            }
            val metadata = frame.a
            // On-device recognition needs both sides to be at least 32. A 31x500 frame produces a
            // failed task carrying the message and code 3 instead of throwing, so the failure
            // listener below handles it.
            task = if (metadata.a >= 32 && metadata.b >= 32) {
                onDeviceRecognizer.c.b(onDeviceRecognizer.b, u4(image, frame))
            } else {
                hh1.r(a.e.c.m.a.a_2("Image width and height should be at least 32!", 3))
            }
        } else {
            val cloudRecognizer = recognizer.c
            // The cloud feature depends on cloudRecognizer.g.a: a value of 2 selects document text
            // detection, and any other value selects plain text detection.
            val feature = if (cloudRecognizer.g.a == 2) w2.CLOUD_DOCUMENT_TEXT_DETECT else w2.CLOUD_TEXT_DETECT
            b4.a(cloudRecognizer.f, 1).b(r0.s(), feature)
            a.e.b.a.a.p.a_2.i(image, "Input image can not be null")
            val width: Int
            val height: Int
            // With metadata present, rotation 1 or 3 swaps the sides: a 480x640 buffer with
            // rotation 1 counts as 640 wide and 480 high. Without metadata, the bitmap's own size
            // is used.
            if (image.c != null) {
                val rotated = image.c.c == 1 || image.c.c == 3
                width = if (rotated) image.c.b else image.c.a
                height = if (rotated) image.c.a else image.c.b
            } else {
                width = image.c().width
                height = image.c().height
            }
            // Scale the image down to fit within 1024x768
            var scale = Math.min(1024.toFloat() / width, 768.toFloat() / height)
            val bytes: ByteArray?
            if (scale < 1.0f) {
                val sourceBitmap = image.c()
                val matrix = Matrix()
                matrix.postScale(scale, scale)
                bytes = s4.a(
                    Bitmap.createBitmap(sourceBitmap, 0, 0, image.a_5.width, image.a_5.height, matrix, true)
                )
            } else {
                bytes = image.b(true)
                scale = 1.0f
            }
            val pair = Pair.create(bytes, scale)
            // Missing bytes produce a failed task with code 3 instead of an exception, so this
            // case also ends in the failure listener.
            task = if (pair.first == null) {
                hh1.r(a.e.c.m.a.a_2("Can not convert the image format", 3))
            } else {
                val list = Collections.singletonList(cloudRecognizer.c)
                cloudRecognizer.d.b(cloudRecognizer.b, o4(pair.first, pair.second, list, cloudRecognizer.e))
            }
        }
        // On success, the recognized text from texts.b replaces the input and the overlay is
        // hidden; the text is then translated if the network is available, otherwise the
        // no_internet message is shown.
        val successListener = a.e.b.a.m.f_2<a.e.c.m.c.f.b> { texts ->
            val text = texts.b
            translatedEditText.setText(text)
            textProgressLayout.visibility = View.GONE
            if (isNetworkAvailable(this@TranslationActivity)) {
                TranslateTask().execute()
            } else {
                translatedTextView.text = getString(R.string.no_internet)
            }
        }
        @Suppress("UNCHECKED_CAST")
        val recognitionTask = task as i0<a.e.c.m.c.f.b>
        val executor: Executor = k.a
        recognitionTask.c(executor, successListener)
        // On failure, the trace is printed, the overlay is hidden and a something_wrong toast
        // appears; the input is left as it was.
        recognitionTask.b(executor, a.e.b.a.m.e_2 { e ->
            e.printStackTrace()
            textProgressLayout.visibility = View.GONE
            Toast.makeText(this@TranslationActivity, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * Back closes this screen directly with finish().
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Stopped before super.onPause so speech does not continue once the screen leaves the
     * foreground.
     */
    override fun onPause() {
        textToSpeech?.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Reads the secure setting named by R.string.for_default_input, parses it as a component
        // name and compares it with the component built from R.string.for_enable_switch_check.
        // When they differ, ChooseKeyboardActivity is opened on every resume.
        if (ComponentName.unflattenFromString(Settings.Secure.getString(contentResolver, getString(R.string.for_default_input)))
            != ComponentName(applicationContext, getString(R.string.for_enable_switch_check))
        ) {
            val intent = Intent(applicationContext, ChooseKeyboardActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        // Releases the speech engine when the activity is destroyed; onPause only stops speech.
        textToSpeech?.shutdown()
        super.onDestroy()
    }
}
