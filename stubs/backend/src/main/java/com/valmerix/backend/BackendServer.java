package com.valmerix.backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own server (the paths of retrofit2/NewApiInterface), for tests and for
 * running the app on this machine. It listens on 127.0.0.1, keeps its data in memory, seeded from
 * seed.json next to it, and computes every answer from that data and the request. One Router maps
 * each path to the handler of its area (AccountHandler, CourseHandler, LearnHandler, ...); a path no handler
 * registers answers 404. It sends no SMS or mail: each code or password it would send is written
 * to its log by Outbox. Payments are never completed here.
 *
 * Run on its own: java com.valmerix.backend.BackendServer [port] (default 8080, the port of the
 * app's base_url setting).
 */
public class BackendServer {

    private final Store store;
    private final Outbox outbox = new Outbox();
    private HttpServer server;
    private ExecutorService executor;

    public BackendServer() {
        store = Store.fromSeed();
    }

    /**
     * Starts listening on 127.0.0.1 at the given port; 0 takes any free port.
     */
    public BackendServer start(int port) throws IOException {
        Router router = new Router(store);
        CourseHandler courses = new CourseHandler(store);
        courses.register(router);
        LearnHandler learn = new LearnHandler(store, courses);
        learn.register(router);
        new UploadHandler(store).register(router);
        ForumHandler forum = new ForumHandler(store, courses);
        forum.register(router);
        TestHandler tests = new TestHandler(store, courses, learn);
        tests.register(router);
        new ContentHandler(store, courses, learn, tests).register(router);
        PeopleHandler people = new PeopleHandler(store, tests, forum);
        people.register(router);
        new AccountHandler(store, outbox, people).register(router);
        new ProfileHandler(store, people).register(router);
        new ClassHandler(store, learn, forum, tests).register(router);
        new SearchHandler(store, courses, learn, forum, people).register(router);
        new NotificationHandler(store).register(router);
        new PaymentHandler(store, courses).register(router);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", router);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address the app's RestClient is pointed at, ending with "/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public Store getStore() {
        return store;
    }

    public Outbox getOutbox() {
        return outbox;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer backend = new BackendServer().start(port);
        System.out.println("[backend] listening at " + backend.getBaseUrl());
    }
}
