package muxer;

import media.FormatInfo;
import media.TrackInfo;

import muxing.BufferInfo;

import java.nio.ByteBuffer;

/** Muxes input samples. */
public interface SampleMuxer extends AutoCloseable {
  /**
   * Adds a new {@linkplain TrackInfo track} to the muxer.
   *
   * @param format The {@link TrackInfo} of the track to add.
   * @throws MuxerException If there is a muxing failure.
   */
  int addTrack(TrackInfo format) throws MuxerException;

  /**
   * Sets the {@link FormatInfo}.
   *
   * @param format The {@link FormatInfo} to set.
   */
  void setFormat(FormatInfo format);

  /**
   * Writes a sample to the muxer.
   *
   * @param trackIndex The index of the track to which the sample is written.
   * @param data ByteBuffer containing the sample to be written to the muxer.
   * @param bufferInfo {@link BufferInfo} of the sample.
   * @throws MuxerException If there is a muxing failure.
   */
  void writeSample(int trackIndex, ByteBuffer data, BufferInfo bufferInfo) throws MuxerException;
}
