/*
 * requestTime sends one 48-byte SNTP client packet over UDP, waits for the reply and stores three
 * results. These are the server time adjusted by half the round trip, the elapsed-realtime stamp
 * at which that time held, and the local wall clock's offset from it. The getters return those
 * fields. They stay 0 until a request succeeds and keep the last success after a failure. Values
 * are Unix milliseconds, while the packet carries NTP's 1900-based seconds and a 32-bit fraction.
 */
package app.asset.cipher;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * A small SNTP client: asks a time server once and keeps the answer with the local clock's
 * offset from it.
 */
public class NtpClient {

    private static final int PORT = 123;
    private static final int PACKET_SIZE = 48;
    private static final int TRANSMIT_OFFSET = 40;
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private long timeMillis;
    private long elapsedMillis;
    private long offset;

    /** Asks the host for the time; true when it answered within the timeout. */
    public boolean requestTime(String host, int timeoutMillis) {
        // try-with-resources closes the socket on every path, including a receive timeout.
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMillis);
            byte[] buffer = new byte[PACKET_SIZE];
            buffer[0] = 0x1B; // no leap warning, version 3, client mode
            long requestTime = System.currentTimeMillis();
            long requestElapsed = SystemClock.elapsedRealtime();
            writeTime(buffer, TRANSMIT_OFFSET, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), PORT));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseElapsed = SystemClock.elapsedRealtime();
            // The reply overwrites the same buffer, so the server's transmit timestamp is read
            // from the same offset 40 that the request used.
            long serverTime = readTime(buffer, TRANSMIT_OFFSET);
            // The round trip is measured on elapsedRealtime, which wall-clock changes cannot move.
            // For example, a 120 ms round trip adds 60 ms to the server's transmit time.
            long roundTrip = responseElapsed - requestElapsed;
            timeMillis = serverTime + roundTrip / 2;
            elapsedMillis = responseElapsed;
            // requestTime + roundTrip is the local wall time at the reply. With a server estimate
            // of 10060 and a local time of 10000 + 120, the offset is -60, so the local clock runs
            // 60 ms ahead.
            offset = timeMillis - (requestTime + roundTrip);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public long getElapsedMillis() {
        return elapsedMillis;
    }

    public long getOffset() {
        return offset;
    }

    private static long readTime(byte[] buffer, int at) {
        long seconds = 0;
        long fraction = 0;
        for (int i = 0; i < 4; i++) {
            seconds = (seconds << 8) | (buffer[at + i] & 0xFF);
            fraction = (fraction << 8) | (buffer[at + 4 + i] & 0xFF);
        }
        // Shifts 1900-based seconds to the Unix epoch and scales the fraction, which counts units
        // of 1/2^32 s, to milliseconds; a fraction of 0x80000000 gives 500 ms.
        return (seconds - SECONDS_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L;
    }

    private static void writeTime(byte[] buffer, int at, long millis) {
        long seconds = millis / 1000 + SECONDS_1900_TO_1970;
        // The reverse scaling: 500 ms becomes 0x80000000. The loop then writes both values
        // big-endian, filling from the last byte backwards.
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 3; i >= 0; i--) {
            buffer[at + i] = (byte) seconds;
            buffer[at + 4 + i] = (byte) fraction;
            seconds >>= 8;
            fraction >>= 8;
        }
    }
}
