package app.holder

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import android.graphics.Color
import android.graphics.Typeface
import android.icu.text.BreakIterator
import android.os.Build
import android.view.View
import android.view.ViewParent
import androidx.lifecycle.LifecycleOwner
import app.diary.export.SortComparator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import emmo.diary.app.activity.sync.SyncActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.dialog.ExportDialog
import app.codec.DiagnosticReport
import export.DiaryPageJob
import org.json.JSONArray
import app.sync2.LegacyRecoveryResult
import app.sync2.SyncViewModel
import app.ui2.observeEvents
import java.io.File

@Suppress("UNCHECKED_CAST", "PARAMETER_NAME_CHANGED_ON_OVERRIDE")
class TaggedHolder : () -> Unit {
   /**
    * Fixed by the constructor: the (View, callback) form sets 7 and the (File, Typeface,
    * DiagnosticReport) form sets 3.
    */
   @JvmField
   val kind: Int
   @JvmField
   var primary: Any? = null
   @JvmField
   var secondary: Any? = null
   @JvmField
   var tertiary: Any? = null

   constructor(o: Any?, tag: Int) {
      this.kind = tag
      this.primary = o
   }

   constructor(o: Any?, o1: Any?, o2: Any?, i: Int) {
      this.kind = i
      this.primary = o
      this.secondary = o1
      this.tertiary = o2
   }

   /**
    * Works only when secondary holds a Typeface; otherwise the cast throws ClassCastException.
    */
   fun getFont(): Typeface {
      return secondary as Typeface
   }

   /**
    * Returns normally only if everything passes; otherwise throws IllegalArgumentException, or the
    * parse exception from Color.parseColor or JSONArray.
    */
   fun validateDiary(diary: Diary) {
      val contentLength = (diary.content ?: "").length

      fun requireRange(start: Int, end: Int) {
         // End is exclusive: with content length 10, 3 to 10 passes, but 3 to 11 and 5 to 5 fail.
         require(start >= 0 && end > start && end <= contentLength)
      }

      var lastEnd = 0
      // After sorting, each start may not precede the previous end, so after 0 to 5 a range
      // starting at 4 fails; types must be 1, 2 or 3.
      val prepared = diary.attachList.sortedWith(SortComparator(0))
      for (range in prepared) {
         requireRange(range.start, range.end)
         require(range.start >= lastEnd && range.type in 1..<4)

         lastEnd = range.end
      }

      val todos = diary.todoList
      for (todo in todos) {
         requireRange(todo.start, todo.end)
      }

      val foregrounds = diary.foregroundList
      for (a in foregrounds) {
         requireRange(a.start, a.end)
         // Called only so an unparseable color throws; the parsed value is discarded.
         Color.parseColor(a.color)
      }

      val sticker: String? = diary.sticker

      // Null or blank stickers are accepted without parsing.
      if (sticker != null && sticker.isNotBlank()) {
         JSONArray(diary.sticker)
      }
   }

   fun countGraphemes(diary: Diary): Int {
      // Works on a copy, so diary.content is not changed.
      val text = StringBuilder(diary.content ?: "")

      val fmtRanges = mutableListOf<IntRange>()
      diary.attachList.mapTo(fmtRanges) { range -> range.start until range.end }
      diary.todoList.mapTo(fmtRanges) { range -> range.start until range.end }

      // Covered ranges are replaced by the object replacement character so they are not counted.
      for (range in fmtRanges) {
         for (i in range) {
            // Out-of-bounds indices are skipped, so bad ranges never throw here.
            if (i >= 0 && i < text.length) {
               text.setCharAt(i, '\ufffc')
            }
         }
      }

      val s = text.toString()
      return displayWidth(s)
   }

   /**
    * Walks grapheme clusters and counts each one holding at least one character that is not
    * whitespace, an ISO control or U+FFFC. For example, "a b" gives 2, since the space cluster
    * adds nothing.
    */
   private fun displayWidth(s: String): Int {
      var w = 0
      // Counts a cluster once if it has at least one visible character.
      fun visit(start: Int, end: Int) {
         s.substring(start, end).forEach { c ->
            if (!c.isWhitespace() && !Character.isISOControl(c) && c != '\ufffc') {
               w++
               return@visit
            }
         }
      }
      // The ICU BreakIterator is used from API 24; older devices use the java.text one, with the
      // same loop.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         with(BreakIterator.getCharacterInstance()) {
            setText(s)
            var start: Int = first()
            var end: Int = next()
            while (end != BreakIterator.DONE) {
               visit(start, end)
               start = end
               end = next()
            }
         }
      } else {
         with(java.text.BreakIterator.getCharacterInstance()) {
            this.setText(s)
            var start = first()
            var end = next()
            while (end != java.text.BreakIterator.DONE) {
               visit(start, end)
               start = end
               end = next()
            }
         }
      }
      return w
   }

   internal suspend fun render(diary: Diary, i: Int) = withContext(Dispatchers.Main, DiaryPageJob(diary, this, i, null))

   override fun invoke() {
      // Expects the four-argument form: activity, its ExportDialog and a LegacyRecoveryResult.
      val activity = primary as SyncActivity
      // Clears the dialog only if it is still this one, leaving a newer dialog alone.
      if (activity.dialog === secondary as ExportDialog) {
         activity.dialog = null
      }

      // Skipped during configuration-change recreation; otherwise the error is cleared only if it
      // still holds this result.
      if (!activity.isChangingConfigurations) {
         val viewModel = activity.viewModel as SyncViewModel
         val result = tertiary as LegacyRecoveryResult
         val liveResult = viewModel.error
         if (liveResult.value === result) liveResult.setValue(null)
      }
   }
   /**
    * Finds the nearest LifecycleOwner among the view's parents, then falls back to the view's context.
    * Nothing starts if neither is one, or if a job is already held.
    */
   fun attachLifecycle() {
      if (tertiary as Job? == null) {
         var parent: ViewParent? = (primary as View).parent
         var owner: LifecycleOwner? = null

         while (parent != null) {
            if (parent is LifecycleOwner) {
               owner = parent
               break
            }
            parent = parent.parent
         }

         if (owner == null) {
            val ctx = (primary as View).context
            if (ctx is LifecycleOwner) owner = ctx
         }

         if (owner == null) return

         // Kept in tertiary so detach can cancel it; the owner's lifecycle scope also ends it.
         tertiary = owner.lifecycleScope.launch { observeEvents(this@TaggedHolder) }
      }
   }

   fun detach() {
      val job: Job? = tertiary as Job?
      job?.cancel(null)
      // Cleared so a later attachLifecycle can start a fresh observer.
      tertiary = null
   }

   /**
    * Kind 7 holder for attachLifecycle and detach; tertiary starts null, meaning no observer is
    * running.
    */
   constructor(view: View, callback: (Any?) -> Any?) {
      this.kind = 7
      this.primary = view
      this.secondary = callback
   }

   constructor(folder: File, font: Typeface, diagnostics: DiagnosticReport) {
      this.kind = 3
      this.primary = folder
      this.secondary = font
      this.tertiary = diagnostics
   }

   /**
    * These helpers are valid only for holders built by the (File, Typeface, DiagnosticReport)
    * constructor.
    */
   companion object {
      @JvmStatic
      fun diagnosticsOf(holder: TaggedHolder): DiagnosticReport {
         return holder.tertiary as DiagnosticReport
      }

      @JvmStatic
      fun folderOf(holder: TaggedHolder): File {
         return holder.primary as File
      }
   }
}
