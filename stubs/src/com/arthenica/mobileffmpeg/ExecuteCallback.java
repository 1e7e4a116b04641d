// Stand-in for mobile-ffmpeg's ExecuteCallback (the library is not served): told the execution id
// and FFmpeg's exit code when a run ends.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
