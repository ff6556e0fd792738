/*
 * Collects progress state for one build run and turns it into text reports. Callers set the
 * current entry with enterEntry or enterEntryWithDefaults, mark stages with enterStage, add
 * numeric checkpoints with putMetric and record non-fatal exceptions with recordWarning. describe
 * renders all of that state. buildFailureReport puts device, display, cache and heap details
 * before describe's text and appends the failing exception. The stage history and the warnings are
 * bounded queues that drop their oldest item, and metrics are cleared whenever a new entry begins.
 */
package app.codec;

import app.AppBootstrap;
import app.media.util.WorkManagerBase;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Diagnostics captured while building notebook export pages.
 */
public final class DiagnosticReport {

   public final int year;
   /**
    * Monotonic start point, so stage timings count from construction and are unaffected by
    * wall-clock changes.
    */
   public final long startNanos;
   /**
    * Timing strings in insertion order, oldest first; enterStage caps them at 80.
    */
   public final ArrayDeque recentStages;
   public String stage;
   /**
    * One-based entry number, null until the first enterEntry call; reports show "-" while it is
    * null.
    */
   public Integer entry;
   public Long entryDate;
   /**
    * Insertion-ordered, so metrics print in the order their labels were first put; a repeated
    * label keeps its position and takes the newer value.
    */
   public final LinkedHashMap metrics;
   public Integer contentLength;
   public final ArrayDeque warnings;
   /**
    * Counts every warning, including those whose text has already been dropped from the four-item
    * queue.
    */
   public int warningCount;

    /** Creates an empty report for one annual notebook build. */
   public DiagnosticReport(int year) {
     this.year = year;
     this.startNanos = System.nanoTime();
     this.recentStages = new ArrayDeque();
     this.stage = "START";
     this.metrics = new LinkedHashMap<String, Number>();
     this.warnings = new ArrayDeque();
   }

    /** Marks the current build stage and stores a timing entry, keeping the last 80. */
   public final void enterStage(String stage) {
     this.stage = stage;
     // Integer division truncates to whole milliseconds; for example, 2,499,999 ns elapsed gives
     // 2.
     long elapsedMillis = (System.nanoTime() - this.startNanos) / 1_000_000;
     String entryNumber = this.entry == null ? "-" : String.valueOf(this.entry);
       // Evicting before adding keeps the deque at 80 items at most; the 81st stage pushes out the
       // oldest.
       if (recentStages.size() == 80) {
           recentStages.removeFirst();
       }
       // For example, 1532 ms elapsed at entry 3 in stage X is stored as "1532ms entry=3 X".
       recentStages.addLast(elapsedMillis + "ms entry=" + entryNumber + " " + stage);
   }

   /** Records the current entry; bit 2 of the mask drops the entry date. */
   public static void enterEntryWithDefaults(DiagnosticReport report, int entryIndex, Long entryDate, int mask) {
     // The mask flags which arguments take their defaults. When bit 2 is set, the given date is
     // discarded. Content length is always null on this path.
     if ((mask & 2) != 0) {
       entryDate = null;
     }

     report.enterEntry(entryIndex, entryDate, null);
   }

   public final void enterEntry(int entryIndex, Long entryDate, Integer contentLength) {
     // Stored one-based, so index 0 is reported as entry 1.
     this.entry = entryIndex + 1;
     this.entryDate = entryDate;
     this.contentLength = contentLength;
     // Metrics belong to a single entry, so starting a new entry discards the previous entry's
     // checkpoints.
     this.metrics.clear();
   }

   /** Stores a numeric checkpoint value under a label. */
   public final void putMetric(Number value, String label) {
     this.metrics.put(label, value);
   }

   /** Increments the warning counter and retains the latest four warning samples. */
   public final void recordWarning(Exception throwable) {
     // The count rises before eviction, so the total stays exact even though only the latest four
     // texts remain.
     ++this.warningCount;
       if (warnings.size() == 4) {
           warnings.removeFirst();
       }
     String stage = this.stage;
     String entry = this.entry == null ? "-" : this.entry.toString();
    StringBuilder builder = new StringBuilder();
   // Identity-based set, so throwables passed to the appender are told apart by reference rather
   // than by equals.
   final Set<Throwable> seen = Collections.newSetFromMap(new IdentityHashMap<>());
   WorkManagerBase.appendThrowable(seen, builder, throwable, "Exception: ", 0);
   String exceptionText = builder.toString();

       warnings.addLast("Stage: " + stage + "; entry="
               + entry + "\n" + exceptionText);
   }

   public final String describe(int completed, int total) {
      StringBuilder builder = new StringBuilder();
     builder.append("Year: " + this.year);
     builder.append('\n');
     builder.append("Stage: " + this.stage);
     builder.append('\n');
     builder.append("Progress: " + completed + "/" + total);
     builder.append('\n');
     Integer entry = this.entry;
     // A missing entry prints as "-", matching the format used in recentStages.
     Object entryText = entry == null?"-":entry;
     builder.append("Entry (1-based): " + entryText);
     builder.append('\n');
      String dateText;
      if(this.entryDate != null) {
         // A fixed US locale keeps the digits and pattern stable across device locales; the date
         // is rendered in the default time zone.
         final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
         dateText = format.format(new Date(this.entryDate));
         if(dateText == null) {
            dateText = "-";
         }
      } else {
         dateText = "-";
      }

     builder.append("Entry date: ".concat(dateText));
     builder.append('\n');
     Object lengthText = this.contentLength == null ? "-" : this.contentLength;

     builder.append("Content UTF-16 length: " + lengthText);
     builder.append('\n');
     // Each metric prints as "label: value" on its own line, in insertion order.
     Iterator iterator = this.metrics.entrySet().iterator();

     while(iterator.hasNext()) {
         Map.Entry metric = (Map.Entry)iterator.next();
        String label = (String)metric.getKey();
        Number value = (Number)metric.getValue();
        builder.append(label + ": " + value);
        builder.append('\n');
     }

     builder.append("Recent stages (last 80):\n");
     iterator = this.recentStages.iterator();

     while(iterator.hasNext()) {
         String recentStage = (String)iterator.next();
        builder.append(recentStage);
        builder.append('\n');
     }

     builder.append("Non-fatal warnings: " + this.warningCount + " (last 4 retained)");
     builder.append('\n');
     iterator = this.warnings.iterator();

     while(iterator.hasNext()) {
         String warning = (String)iterator.next();
        builder.append(warning);
        builder.append('\n');
     }

     String text = builder.toString();
      return text;
   }

   /** Formats a human-readable failure report with device, memory and build-state details. */
    public final String buildFailureReport(int completed, int total, Exception throwable) {
        // Date.toString uses the default time zone and a fixed English format.
        String timeLine = "Time: " + new Date();
       String manufacturer = Build.MANUFACTURER;
       String model = Build.MODEL;
       String release = Build.VERSION.RELEASE;
       int sdkInt = Build.VERSION.SDK_INT;
       String deviceLine = "Device: " + manufacturer + " " + model + "; Android "
               + release + " (API " + sdkInt + ")";
       Resources resources = AppBootstrap.getApplication().getResources();
       DisplayMetrics displayMetrics = resources.getDisplayMetrics();
       int widthPixels = displayMetrics.widthPixels;
       int heightPixels = displayMetrics.heightPixels;
       float density = displayMetrics.density;
       float scaledDensity = displayMetrics.scaledDensity;
       String displayLine = new StringBuilder("Display: ").append(widthPixels).append("x").append(heightPixels).append("; density=").append(density).append("; scaledDensity=").append(scaledDensity).toString();
       File cacheDir = AppBootstrap.getApplication().getCacheDir();
       long usableSpace = cacheDir.getUsableSpace();
       String cacheLine = "Available cache bytes: " + usableSpace;
       Runtime runtime = Runtime.getRuntime();
       // Used heap is total minus free; for example, 64 MB total with 20 MB free reports 44 MB.
       // The max value is the limit from maxMemory.
       long usedHeap = runtime.totalMemory();
       long freeHeap = runtime.freeMemory();
       usedHeap = usedHeap - freeHeap;
       long maxHeap = runtime.maxMemory();
       String heapLine = new StringBuilder("Heap bytes: used=").append(usedHeap).append("; max=").append(maxHeap).toString();
       // The text from describe always ends with a newline, so the section that follows starts on
       // its own line.
       String stateText = describe(completed, total);
       StringBuilder failure = new StringBuilder();
       final Set<Throwable> seen = Collections.newSetFromMap(new IdentityHashMap<>());
       WorkManagerBase.appendThrowable(seen, failure, throwable, "Exception: ", 0);
       // Sections are joined by single newlines, and the formatted failure comes last, after a
       // line stating that exception messages are omitted.
       String report = "Inkleaf notebook build diagnostic report\n" + timeLine + "\nApp: 3.2.0 (57) google release\n" + deviceLine + "\n" + displayLine + "\n" + cacheLine + "\n" + heapLine + "\n" + stateText + "Exception messages omitted to protect diary content, account data and file paths.\nFailure:\n" + failure.toString();
       return report;
   }
}
