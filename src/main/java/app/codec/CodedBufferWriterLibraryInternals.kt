package app.codec

// Roles of CodedBufferWriter that are decompiled library internals (protobuf's CodedOutputStream, media3's
// TimedValueQueue, a GL vertex/texture array holder, media3 Transformer's request builder). No app caller
// builds these kinds; the app uses only the notebook page layout (FoldState constructor). They stand here as
// extensions/factories of CodedBufferWriter; the library classes they were written against are not in the
// tree, so this file stays on excluded-sources.txt.

import app.diary.lambdas.OutOfSpaceException
import app.holder.Helper
import app.media.ItemStatus
import app.pool.Entry
import app.proto.ByteString
import app.proto.Message
import app.transform.TransformRequest
import app.util.Preconditions
import java.io.OutputStream
import java.util.Arrays

fun CodedBufferWriter(variant: Int, marker: Byte): CodedBufferWriter = CodedBufferWriter().apply {
    when (variant) {
        3 -> {
            buffer = LongArray(10)
            output = arrayOfNulls<Any>(10)
        }
        else -> buffer = Helper(7)
    }
}

fun CodedBufferWriter(count: Int, vertices: FloatArray, textureCoordinates: FloatArray, startIndex: Int): CodedBufferWriter = CodedBufferWriter().apply {
    limit = count
    // Three vertex floats pair with two texture floats, so 9 vertex floats need 6 texture
    // floats. The product is taken in Long so that large sizes cannot overflow Int.
    Preconditions.checkArgument(vertices.size * 2L == textureCoordinates.size * 3L)
    buffer = vertices
    output = textureCoordinates
    position = startIndex
}

fun CodedBufferWriter(other: CodedBufferWriter): CodedBufferWriter = CodedBufferWriter().apply {
    val vertices = other.buffer as FloatArray
    // The count is the number of vertices, at three floats each.
    limit = vertices.size / 3
    buffer = Preconditions.copyOf(vertices)
    output = Preconditions.copyOf(other.output as FloatArray?)
    // Maps the source's mode 1 and 2 to 5 and 6, anything else to 4.
    position = when (other.position) {
        1 -> 5
        2 -> 6
        else -> 4
    }
}

fun CodedBufferWriter(size: Int, variant: Int): CodedBufferWriter = CodedBufferWriter().apply {
    when (variant) {
        10 -> {
            // Variant 10 leaves the buffer null and marks the position as -1.
            position = -1
            limit = size
        }
        else -> {
            buffer = arrayOfNulls<Entry>(size)
            position = 0
        }
    }
}

fun CodedBufferWriter.clear() {
    limit = 0
    position = 0
    // Only the values are nulled. Stale times stay in place and are overwritten by later
    // enqueues.
    Arrays.fill(output as Array<Any?>, null)
}

fun CodedBufferWriter.flushBuffer() {
    val stream = output as OutputStream?
    if (stream == null) {
        // No stream behind the buffer: it was a flat byte array.
        throw OutOfSpaceException("CodedOutputStream was writing to a flat byte array and ran out of space.")
    }
    // Only the bytes before the position are written, and then the buffer is reused from index
    // 0.
    stream.write(buffer as ByteArray?, 0, position)
    position = 0
}

fun CodedBufferWriter.writeMessageNoTag(message: Message) {
    // The length prefix is computed before writing, so it must equal the number of bytes
    // writeTo emits.
    writeUInt32NoTag(message.serializedSize())
    message.writeTo(this)
}

fun CodedBufferWriter.writeRawByte(value: Int) {
    val byteValue = value.toByte()
    // The flush happens lazily before the next byte, so a full buffer stays unwritten until
    // the next write or flush.
    if (position == limit) {
        flushBuffer()
    }
    (buffer as ByteArray?)!![position++] = byteValue
}

fun CodedBufferWriter.writeByteStringNoTag(value: ByteString) {
    val size = value.size()
    val buf = buffer as ByteArray?
    if (limit - position >= size) {
        // We have room in the current buffer.
        value.copyTo(0, position, size, buf)
        position += size
    } else {
        // Write extends past current buffer.  Fill the rest of this buffer and flush.
        val bufferLength = limit - position
        value.copyTo(0, position, bufferLength, buf)
        val remainingBytes = size - bufferLength
        // Setting the position to the limit makes flushBuffer write the whole filled buffer.
        position = limit
        flushBuffer()

        // Stick the remainder of the bytes directly into the buffer.
        if (remainingBytes <= limit) {
            // Buffer is big enough to fit the remaining bytes.
            value.copyTo(bufferLength, 0, remainingBytes, buf)
            position = remainingBytes
        } else {
            // Bytes should be written directly to the stream.
            if (bufferLength < 0) {
                throw IndexOutOfBoundsException("Source offset < 0: $bufferLength")
            }
            if (remainingBytes < 0) {
                throw IndexOutOfBoundsException("Length < 0: $remainingBytes")
            }
            val endOffset = bufferLength + remainingBytes
            if (endOffset > value.size()) {
                throw IndexOutOfBoundsException("Source end offset exceeded: $endOffset")
            }
            if (remainingBytes > 0) {
                value.writeTo(output as OutputStream?, bufferLength, remainingBytes)
            }
        }
    }
}

fun CodedBufferWriter.writeRawBytes(value: ByteArray) {
    val length = value.size
    val currentBuffer = (buffer as ByteArray?)!!
    val availableSpace = limit - position

    if (availableSpace >= length) {
        // Fast path: plenty of space for everything we need to write.
        // 1. Arraycopy data to main buffer.
        System.arraycopy(
            value,  // src
            0,       // srcPos
            currentBuffer,  // dest
            position,   // destPos
            length   // length
        )

        // 2. Advance position
        position += length
    } else {
        // Did not fit. Write what fits...
        System.arraycopy(
            value,  // src
            0,       // srcPos
            currentBuffer,  // dest
            position,   // destPos
            availableSpace   // length
        )

        //..move position
        val bytesLeft = length - availableSpace
        position = limit

        //..and flush
        flushBuffer()

        // ...then handle the rest.
        if (bytesLeft <= limit) {
            // Remaining data fits in buffer.
            System.arraycopy(
                value,  // src
                availableSpace,       // srcPos
                currentBuffer,  // dest
                0,   // destPos
                bytesLeft   // length
            )
            position = bytesLeft
        } else {
            // Remaining data exceeds buffer. Flush to stream because it already has our
            // earlier data.
            (output as OutputStream?)!!.write(value, availableSpace, bytesLeft)
        }
    }
}

/**
 * The bytes are little-endian, so 0x12345678 is written as 78 56 34 12.
 */
fun CodedBufferWriter.writeFixed32NoTag(value: Int) {
    writeRawByte(value and 0xff)
    writeRawByte((value shr 8) and 0xff)
    writeRawByte((value shr 16) and 0xff)
    writeRawByte((value shr 24) and 0xff)
}

fun CodedBufferWriter.writeFixed64NoTag(value: Long) {
    writeRawByte((value.toInt()) and 0xff)
    writeRawByte((value shr 8).toInt() and 0xff)
    writeRawByte((value shr 16).toInt() and 0xff)
    writeRawByte((value shr 24).toInt() and 0xff)
    writeRawByte((value shr 32).toInt() and 0xff)
    writeRawByte((value shr 40).toInt() and 0xff)
    writeRawByte((value shr 48).toInt() and 0xff)
    writeRawByte((value shr 56).toInt() and 0xff)
}

fun CodedBufferWriter.writeUInt32NoTag(value: Int) {
    var rawValue = value
    while (true) {
        // Each byte carries 7 bits and a set high bit means more bytes follow. For example,
        // 300 is written as 0xAC 0x02.
        if ((rawValue and 0x7f.inv()) == 0) {
            writeRawByte(rawValue)
            return
        }
        val b = (rawValue and 0x7f) or 0x80
        writeRawByte(b)
        // logical right shift to zero-extend (>>> in Java)
        rawValue = rawValue ushr 7
    }
}

fun CodedBufferWriter.writeUInt64NoTag(value: Long) {
    var rawValue = value
    while (true) {
        if ((rawValue and 0x7fL.inv()) == 0L) {
            writeRawByte(rawValue.toInt())
            return
        } else {
            val b = ((rawValue.toInt()) and 0x7f) or 0x80
            writeRawByte(b)
            // logical right shift to zero-extend (>>> in Java)
            rawValue = rawValue ushr 7
        }
    }
}

fun CodedBufferWriter.writeInt32(fieldNumber: Int, value: Int) {
    writeTag(fieldNumber, 0)
    writeInt32NoTag(value)
}

fun CodedBufferWriter.writeUInt32(fieldNumber: Int, value: Int) {
    writeTag(fieldNumber, 0)
    writeInt32NoTag(value)
}

fun CodedBufferWriter.writeInt32NoTag(value: Int) {
    if (value >= 0) {
        writeUInt32NoTag(value)
    } else {
        // Must sign-extend.
        writeUInt64NoTag(value.toLong())
    }
}

fun CodedBufferWriter.writeMessage(fieldNumber: Int, value: Message) {
    writeTag(fieldNumber, 2)
    writeMessageNoTag(value)
}

fun CodedBufferWriter.writeTag(fieldNumber: Int, wireType: Int) {
    // The low 3 bits hold the wire type: 0 for varint and 2 for length-delimited. Field 1 with
    // type 2 gives the tag 0x0A.
    writeUInt32NoTag((fieldNumber shl 3) or wireType)
}

fun CodedBufferWriter.enqueue(time: Long, value: Any?) {
    if (position > 0) {
        // In queue mode, limit is the head index and position is the count. For example, with
        // capacity 10, head 8 and count 3, the last entry sits at index 0.
        val lastIndex = (limit + position - 1) % (output as Array<Any?>).size
        // A time not newer than the last queued one discards the whole queue.
        if (time <= (buffer as LongArray)[lastIndex]) {
            clear()
        }
    }
    // grow must run before the tail is computed, because it moves the head to index 0.
    grow()
    val values = output as Array<Any?>
    val tail = (limit + position) % values.size
    (buffer as LongArray)[tail] = time
    values[tail] = value
    position += 1
}

fun CodedBufferWriter.poll(): Any? {
    return if (position == 0) null else removeHead()
}

fun CodedBufferWriter.pollBefore(time: Long): Any? {
    return removeUpTo(time, true)
}

fun CodedBufferWriter.removeUpTo(time: Long, pollOnce: Boolean): Any? {
    var previousTimeDiff = Long.MAX_VALUE
    var lastPolledValue: Any? = null
    while (position > 0) {
        val timeDiff = time - (buffer as LongArray)[limit]
        // With pollOnce, removal stops at the first entry later than the given time. Otherwise
        // a later entry is still removed while it is closer to the time than the previously
        // removed one. The last removed value is returned, or null if nothing was removed.
        if ((timeDiff < 0L) && (pollOnce || (-timeDiff >= previousTimeDiff))) {
            break
        }
        lastPolledValue = removeHead()
        previousTimeDiff = timeDiff
    }
    return lastPolledValue
}

fun CodedBufferWriter.getPosition(): Int {
    return position
}

fun CodedBufferWriter.removeHead(): Any? {
    Preconditions.checkState(position > 0)
    val values = output as Array<Any?>
    val value = values[limit]
    values[limit] = null
    limit = (limit + 1) % values.size
    position--
    return value
}

fun CodedBufferWriter.grow() {
    val capacity = (output as Array<Any?>).size
    // The arrays double only when full. Entries are copied from the head to the end and then
    // from 0 to the head. For example, with capacity 4 and head 3, the order becomes indices
    // 3, 0, 1, 2.
    if (position < capacity) {
        return
    }
    val newCapacity = capacity * 2
    val newTimes = LongArray(newCapacity)
    val newValues = arrayOfNulls<Any>(newCapacity)
    val wrapAround = capacity - limit
    System.arraycopy(buffer, limit, newTimes, 0, wrapAround)
    System.arraycopy(output, limit, newValues, 0, wrapAround)
    if (limit > 0) {
        System.arraycopy(buffer, 0, newTimes, wrapAround, limit)
        System.arraycopy(output, 0, newValues, wrapAround, limit)
    }
    buffer = newTimes
    output = newValues
    limit = 0
}

fun CodedBufferWriter.setItem(item: String?) {
    // A null type is accepted as unset. Any other type must be audio.
    val mimeType = ItemStatus.normalizeMimeType(item)
    Preconditions.checkArgument(
        mimeType == null || ItemStatus.isAudio(mimeType),
        "Not an audio MIME type: $mimeType"
    )
    buffer = mimeType
}

fun CodedBufferWriter.setCurrentItem(currentItem: String?) {
    val mimeType = ItemStatus.normalizeMimeType(currentItem)
    Preconditions.checkArgument(
        mimeType == null || ItemStatus.isVideo(mimeType),
        "Not a video MIME type: $mimeType"
    )
    output = mimeType
}

fun CodedBufferWriter.build(): TransformRequest {
    return TransformRequest(limit, position, buffer as String?, output as String?)
}

fun CodedBufferWriter.flush() {
    // With no stream, flush does nothing, whereas flushBuffer would throw.
    if (output != null) {
        flushBuffer()
    }
}

fun computeTaggedVarintSize(fieldNumber: Int, value: Int): Int {
    return computeTagSize(fieldNumber) + computeInt32Size(value)
}

fun computeTaggedUnsignedSize(fieldNumber: Int, value: Int): Int {
    return computeTagSize(fieldNumber) + computeInt32Size(value)
}

fun computeInt32Size(value: Int): Int {
    return if (value >= 0) {
        computeVarint32Size(value)
    } else {
        // Must sign-extend.
        10
    }
}

fun computeMessageFieldSize(fieldNumber: Int, value: Message): Int {
    return computeTagSize(fieldNumber) + computeMessageSizeNoTag(value)
}

fun computeMessageSizeNoTag(value: Message): Int {
    val length = value.serializedSize()
    return computeVarint32Size(length) + length
}

fun computeVarint32Size(value: Int): Int {
    // The thresholds are 2^7, 2^14, 2^21 and 2^28. A negative Int takes 5 bytes, and 300
    // takes 2.
    if ((value and 0x7f.inv()) == 0) return 1
    if ((value and 0x3fff.inv()) == 0) return 2
    if ((value and 0x1fffff.inv()) == 0) return 3
    if ((value and 0xfffffff.inv()) == 0) return 4
    return 5
}

fun computeVarint64Size(value: Long): Int {
    if ((value and 0x7fL.inv()) == 0L) return 1
    if ((value and 0x3fffL.inv()) == 0L) return 2
    if ((value and 0x1fffffL.inv()) == 0L) return 3
    if ((value and 0xfffffffL.inv()) == 0L) return 4
    if ((value and 0x7ffffffffL.inv()) == 0L) return 5
    if ((value and 0x3ffffffffffL.inv()) == 0L) return 6
    if ((value and 0x1ffffffffffffL.inv()) == 0L) return 7
    if ((value and 0xffffffffffffffL.inv()) == 0L) return 8
    // Only a value with the sign bit set needs all 10 bytes.
    if ((value and Long.MIN_VALUE) == 0L) return 9
    return 10
}

fun computeTagSize(fieldNumber: Int): Int {
    // Fields 1 to 15 fit in one tag byte. Field 16 needs two, because 16 shl 3 is 128.
    return computeVarint32Size(fieldNumber shl 3)
}

/**
 * Creates a writer that collects up to [bufferSize] bytes before writing them to [output].
 */
fun newInstance(output: OutputStream?, bufferSize: Int): CodedBufferWriter {
    // If the output is null, running out of space throws OutOfSpaceException instead of
    // flushing.
    val buffer = ByteArray(bufferSize)
    val instance: CodedBufferWriter = CodedBufferWriter()
    instance.output = output
    instance.buffer = buffer
    instance.position = 0
    instance.limit = buffer.size
    return instance
}
