package com.zalvivex.hebei.socket;

import android.os.Handler;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * TCP link to the home gateway's local port (17999). Callers make an anonymous subclass and
 * override the callbacks they need; every callback runs on the main looper.
 * <p>
 * One instance serves many connections one after another: connect() closes an open connection
 * first, and disconnect() resets the state at once, so connect() can follow it straight away.
 * <p>
 * Frame, both ways: a 4-byte big-endian length of the body's bytes, then the body (the JSON text
 * in UTF-8). onMessage gets one whole reply frame as a String: the 4 header bytes as ISO-8859-1
 * chars followed by the body, so the JSON never starts at index 0 (RpcMessages.parseResponse
 * relies on that).
 * <p>
 * The system property "gateway.host", where set, takes the place of the host passed to connect().
 */
public class SocketThread {
    /** Past this the connect counts as failed (onConnectFailed). */
    private static final int CONNECT_TIMEOUT = 5000;
    /** Past this without a byte from the gateway the link counts as broken (onError). */
    private static final int READ_TIMEOUT = 10000;

    /** Writes of every instance go out one by one on this thread, never on the main thread. */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "SocketThread-writer");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The link being opened or open, null when there is none. */
    private Link link;

    /**
     * Opens a connection in the background. An open connection (or one still being opened) is
     * closed first. onConnected follows on success, onConnectFailed on a timeout or refusal,
     * onError on any other failure.
     */
    public void connect(String host, int port) {
        String gatewayHost = System.getProperty("gateway.host");
        if (gatewayHost != null && gatewayHost.length() > 0) {
            host = gatewayHost;
        }
        Link newLink;
        synchronized (this) {
            if (link != null) {
                disconnect();
            }
            newLink = new Link(host, port);
            link = newLink;
        }
        Thread reader = new Thread(newLink, "SocketThread-" + host + ":" + port);
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized boolean isConnected() {
        return link != null && link.connected;
    }

    /**
     * Closes the connection. isConnected() is false as soon as this returns; onDisconnected
     * follows on the main looper. Nothing read after this point is delivered.
     */
    public void disconnect() {
        Link oldLink;
        synchronized (this) {
            oldLink = link;
            link = null;
        }
        if (oldLink == null) {
            return;
        }
        oldLink.abandon();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onDisconnected();
            }
        });
    }

    /**
     * The client of the current connection (open or being opened), null when there is none.
     */
    public synchronized Client getClient() {
        return link != null ? link.client : null;
    }

    /** The connection is open. */
    public void onConnected() {
    }

    /** The connect timed out or was refused. */
    public void onConnectFailed() {
    }

    /** The connection was closed, by disconnect() or by the gateway. */
    public void onDisconnected() {
    }

    /** One complete reply: the 4 header bytes as ISO-8859-1 chars, then the JSON body. */
    public void onMessage(String message) {
    }

    /** The message has been written to the socket. */
    public void onSent(String message) {
    }

    /** Any other I/O error, or no reply within the read timeout. The connection is closed. */
    public void onError() {
    }

    /**
     * Sends on the connection it was taken from.
     */
    public class Client {
        private final Link owner;

        private Client(Link owner) {
            this.owner = owner;
        }

        /**
         * Writes one frame in the background; onSent follows, or onError if the write fails.
         * count is the length the caller worked out for the text; the header is built from the
         * bytes actually sent instead, since callers count the text before "\/" is unescaped.
         */
        public void sendMessage(int count, final String message) {
            WRITER.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        byte[] body = message.getBytes(StandardCharsets.UTF_8);
                        DataOutputStream out = new DataOutputStream(owner.socket.getOutputStream());
                        out.writeInt(body.length);
                        out.write(body);
                        out.flush();
                        owner.post(new Runnable() {
                            @Override
                            public void run() {
                                onSent(message);
                            }
                        });
                    } catch (IOException e) {
                        fail(owner, false);
                    }
                }
            });
        }
    }

    /**
     * Ends a link on the gateway's side (closed, failed or timed out): the state is reset and,
     * unless the app already dropped the link, onConnectFailed or onError is delivered.
     */
    private void fail(Link failed, final boolean connectFailed) {
        synchronized (this) {
            if (link == failed) {
                link = null;
            }
        }
        failed.close();
        failed.post(new Runnable() {
            @Override
            public void run() {
                if (connectFailed) {
                    onConnectFailed();
                } else {
                    onError();
                }
            }
        });
    }

    /**
     * One connection: opened and read on its own thread.
     */
    private class Link implements Runnable {
        final String host;
        final int port;
        final Socket socket = new Socket();
        final Client client = new Client(this);
        volatile boolean connected;
        /** Set once the app has dropped this link; nothing more of it is delivered. */
        volatile boolean abandoned;

        Link(String host, int port) {
            this.host = host;
            this.port = port;
        }

        @Override
        public void run() {
            try {
                socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
                socket.setSoTimeout(READ_TIMEOUT);
            } catch (SocketTimeoutException e) {
                fail(this, true);
                return;
            } catch (ConnectException e) {
                fail(this, true);
                return;
            } catch (IOException e) {
                fail(this, false);
                return;
            }
            connected = true;
            post(new Runnable() {
                @Override
                public void run() {
                    onConnected();
                }
            });
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] header = new byte[4];
                while (true) {
                    int first = in.read();
                    if (first < 0) {
                        break;
                    }
                    header[0] = (byte) first;
                    in.readFully(header, 1, 3);
                    int length = ((header[0] & 0xff) << 24) | ((header[1] & 0xff) << 16)
                            | ((header[2] & 0xff) << 8) | (header[3] & 0xff);
                    byte[] body = new byte[length];
                    in.readFully(body);
                    final String message = new String(header, StandardCharsets.ISO_8859_1)
                            + new String(body, StandardCharsets.UTF_8);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            onMessage(message);
                        }
                    });
                }
            } catch (IOException e) {
                // Also a read timeout, or the gateway closing in the middle of a frame.
                fail(this, false);
                return;
            }
            // The gateway closed the connection between frames.
            synchronized (SocketThread.this) {
                if (link == this) {
                    link = null;
                }
            }
            close();
            post(new Runnable() {
                @Override
                public void run() {
                    onDisconnected();
                }
            });
        }

        /** Runs r on the main looper unless the app has dropped this link by then. */
        void post(final Runnable r) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!abandoned) {
                        r.run();
                    }
                }
            });
        }

        void abandon() {
            abandoned = true;
            close();
        }

        void close() {
            connected = false;
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
