package com.valmerix.activity;

import io.socket.client.Socket;

/**
 * Runs one action on the UPI verification socket from its event thread. Action 3 (the socket was
 * disconnected) drops the socket's listeners and closes it, so it does not reconnect.
 */
public final class SocketActionRunnable implements Runnable {
    public static final int ACTION_CLOSE = 3;

    private final Socket socket;
    private final int action;

    public SocketActionRunnable(Socket socket, int action) {
        this.socket = socket;
        this.action = action;
    }

    @Override
    public void run() {
        if (socket == null) {
            return;
        }
        if (action == ACTION_CLOSE) {
            socket.off();
            socket.disconnect();
        }
    }
}
