/* Library internals moved out of MediaFormatHelper word for word (media3 subtitle/codec, objectbox, gson
 * roles the R8-merged class played; no project caller reaches them). Stays out of the build. */
package app.media.format;
import app.binder.BinderConverter;
import app.codec.CodecList;
import app.config.Options;
import app.consumer.ValueConsumer;
import app.cursor.CursorProvider;
import app.decoder.DecoderBuffer;
import app.dvb.DvbParser;
import app.format.ValueFormatter;
import app.function.ValueFunction;
import app.hsdp.HpoaService;
import app.hsdp.HpoaServiceBinder;
import app.hsdp.HpoaStub;
import app.keyframes.Keyframe;
import app.lifecycle.LifecycleCallback;
import strings.ListFactory;
import app.media.Format;
import app.media.FormatHolder;
import app.media.Metadata;
import app.mp4vtt.Mp4WebvttParser;
import app.holder.AppLogger;
import app.holder.ImageConfigBuilder;
import app.holder.ViewModelStoreProvider;
import app.parsing.WebvttParser;
import app.playback.PlaybackListener;
import app.render.RenderListener;
import app.source.SampleStream;
import app.source.SourceEvent;
import app.ssa.SsaParser;
import app.subrip.SubripParser;
import app.subtitle.SubtitleParser;
import app.subtitle.SubtitleParserFactory;
import app.text.StyledText;
import app.ttml.TtmlParser;
import app.tx3g.Tx3gParser;
import app.util.HashUtils;
import app.wrappers.KeyframeSource;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.IBinder;
import android.os.IInterface;
import com.google.android.gms.internal.play_billing.zzji;
import com.google.gson.internal.ObjectConstructor;
import emmo.diary.app.entity.db.AIConversationCursor;
import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One object serves many unrelated interfaces. Most methods return fixed values or do nothing, and
 * only apply, toString and construct read kind to choose their behaviour.
 */
abstract class MediaFormatHelperLibraryInternals
        implements ValueConsumer,
        ValueFunction,
        ValueFormatter,
        SubtitleParserFactory,
        PlaybackListener,
        CodecList,
        ObjectConstructor,
        RenderListener,
        BinderConverter,
        CursorProvider,
        LifecycleCallback,
        SampleStream,
        KeyframeSource {
    /**
     * Branch selector read by apply (3 and 4), toString (20) and construct (16). The constructor
     * sets it to 6, so each of those methods takes its default branch until kind is reassigned.
     */
    int kind;

    @Override
    public boolean hasExplicitSecureDecoders() {
        return false;
    }

    public boolean isStyledText(CharSequence text) {
        // False for null, since instanceof never matches null.
        return text instanceof StyledText;
    }

    @Override
    public void onMetadata(Metadata metadata) {
    }

    @Override
    public void accept(Object channel) {
    }

    @Override
    public Object apply(Object dataSpec) {
        int i = 0;
        // The argument's type depends on kind: a Class for 3, a Map for 4 and a zzji otherwise. An
        // argument of the wrong type throws ClassCastException at the cast.
        switch (kind) {
            case 3:
                // True when the given class is Clob itself or a subtype of it.
                return Clob.class.isAssignableFrom((Class) dataSpec);
            case 4:
                {
                    Map map = (Map) dataSpec;
                    Class[] types = {Time.class, Date.class, Timestamp.class};
                    for (; i < 3; i++) {
                        Class type = types[i];
                        if (type != null) {
                            // Keys are fully qualified names, so Time is stored under
                            // "java.sql.Time". An existing entry under the same name is replaced.
                            map.put(type.getName(), type);
                        }
                    }
                    return null;
                }
            default:
                zzji message = (zzji) dataSpec;
                return message.zzM();
        }
    }

    @Override
    public MediaCodecInfo getCodecInfoAt(int index) {
        // Valid indexes run from 0 to getCodecCount() minus one. Both methods read the platform
        // codec list directly on each call.
        return MediaCodecList.getCodecInfoAt(index);
    }

    @Override
    public int getCueReplacementBehavior(Format format) {
        String mimeType = format.mimeType;
        // A null or unlisted MIME type falls through to the exception. The nine types handled here
        // are the same nine that supportsFormat accepts and create builds a parser for, so a
        // supported format never throws here.
        if (mimeType != null) {
            switch (mimeType) {
                case "application/dvbsubs":
                case "application/pgs":
                case "application/x-mp4-vtt":
                    return 2;
                case "text/vtt":
                    return 1;
                case "application/x-quicktime-tx3g":
                    return 2;
                case "text/x-ssa":
                    return 1;
                case "application/vobsub":
                    return 2;
                case "application/x-subrip":
                case "application/ttml+xml":
                    return 1;
                default:
                    break;
            }
        }
        throw new IllegalArgumentException(HashUtils.concat("Unsupported MIME type: ", mimeType));
    }

    @Override
    public void start() {
    }

    @Override
    public boolean isValueChangedAt(float progress) {
        // Throws on every call, as getCurrentKeyframe does, so this keyframe source cannot be
        // queried for changes or its current frame.
        throw new IllegalStateException("not implemented");
    }

    @Override
    public Object asInterface(IBinder binder) {
        int marker = HpoaServiceBinder.marker;
        // A null binder yields null rather than a stub.
        if (binder == null) {
            return null;
        }
        // When the binder lives in the same process, its local HpoaService object is returned
        // directly. Otherwise the remote binder is wrapped in an HpoaStub under the same
        // descriptor.
        IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.hsdp.protocol.IHpoaService");
        if (localInterface instanceof HpoaService) {
            return (HpoaService) localInterface;
        }
        return new HpoaStub(binder, "com.google.android.play.core.hsdp.protocol.IHpoaService");
    }

    @Override
    public Keyframe getCurrentKeyframe() {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public boolean isCachedValueEnabledAt(float progress) {
        return false;
    }

    @Override
    public boolean isFeatureSupported(String name, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        // Capabilities are ignored. The result is true only for the exact, case-sensitive pair
        // secure-playback and video/avc, so video/hevc returns false.
        return "secure-playback".equals(name) && "video/avc".equals(mimeType);
    }

    @Override
    public boolean isEmpty() {
        // With isReady returning true and skipData returning 0, the stream always reports itself
        // ready yet never has samples to skip.
        return true;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void stop() {
    }

    @Override
    public void release() {
    }

    @Override
    public int skipData(long positionUs) {
        return 0;
    }

    @Override
    public void onSourceEvent(SourceEvent event) {
    }

    @Override
    public float getEndProgress() {
        // Together with getStartDelayProgress returning 0, the keyframe range spans the whole
        // progress interval from 0 to 1.
        return 1.0F;
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean isFeatureRequired(String name, MediaCodecInfo.CodecCapabilities capabilities) {
        return false;
    }

    @Override
    public void clear() {
    }

    @Override
    public float getStartDelayProgress() {
        return 0.0F;
    }

    @Override
    public void onFormatChanged(FormatHolder formatHolder) {
    }

    @Override
    public int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public String toString() {
        // Only kind 20 gets its own name. Every other kind falls back to Object's
        // class-name-and-hash form.
        switch (kind) {
            case 20:
                return "EmptyConsumer";
            default:
                return super.toString();
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public String format(Object value) {
        // The value must be a non-null Integer. Anything else throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        int intValue = (Integer) value;
        // Values below 10 pass "0" as the second argument and all others pass an empty string: 7
        // passes "0", while 12 passes "".
        return ListFactory.join(intValue, intValue < 10 ? "0" : "");
    }

    @Override
    public int readData(AppLogger holder, DecoderBuffer buffer, int readFlags) {
        // Ignores holder and readFlags. Each call sets the same flag on the buffer and returns the
        // same result, whatever was read before.
        buffer.flags = 4;
        return -4;
    }

    @Override
    public boolean supportsFormat(Format format) {
        String mimeType = format.mimeType;
        // Only exact, case-sensitive matches count. A null MIME type matches none of them and
        // returns false.
        if (!Objects.equals(mimeType, "text/x-ssa")
                && !Objects.equals(mimeType, "text/vtt")
                && !Objects.equals(mimeType, "application/x-mp4-vtt")
                && !Objects.equals(mimeType, "application/x-subrip")
                && !Objects.equals(mimeType, "application/x-quicktime-tx3g")
                && !Objects.equals(mimeType, "application/pgs")
                && !Objects.equals(mimeType, "application/vobsub")
                && !Objects.equals(mimeType, "application/dvbsubs")
                && !Objects.equals(mimeType, "application/ttml+xml")) {
            return false;
        }
        return true;
    }

    @Override
    public Cursor createCursor(final Transaction tx, long cursorHandle, final BoxStore boxStore) {
        // Builds a fresh cursor on each call, bound to the given transaction, cursor handle and
        // store.
        return new AIConversationCursor(tx, cursorHandle, boxStore);
    }

    @Override
    public SubtitleParser create(Format format) {
        // Only the dvbsubs, tx3g, ssa and vobsub parsers receive the format's initialization data;
        // the others are built without it.
        List<byte[]> initData = format.initializationData;
        String mimeType = format.mimeType;
        if (mimeType != null) {
            switch (mimeType) {
                case "application/dvbsubs":
                    return new DvbParser(initData);
                case "application/pgs":
                    return new ImageConfigBuilder(3);
                case "application/x-mp4-vtt":
                    return new Mp4WebvttParser(0);
                case "application/x-subrip":
                    return new SubripParser();
                case "application/x-quicktime-tx3g":
                    return new Tx3gParser(initData);
                case "text/x-ssa":
                    return new SsaParser(initData);
                case "text/vtt":
                    return new WebvttParser(9);
                case "application/vobsub":
                    return new ViewModelStoreProvider(initData);
                case "application/ttml+xml":
                    return new TtmlParser();
            }
        }
        throw new IllegalArgumentException(HashUtils.concat("Unsupported MIME type: ", mimeType));
    }

    @Override
    public Object construct() {
        switch (kind) {
            case 16:
                // Kind 16 builds an empty ArrayDeque. Every other kind builds an empty
                // LinkedHashMap, which keeps insertion order.
                return new ArrayDeque<>();
            default:
                return new LinkedHashMap<>();
        }
    }

    public MediaFormatHelperLibraryInternals(Options options) {
        // Set whatever options holds, so a new instance starts on the default branches of apply,
        // toString and construct.
        kind = 6;
    }
}
