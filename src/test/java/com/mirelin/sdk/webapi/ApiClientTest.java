package com.mirelin.sdk.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mirelin.sdk.MireLinConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** ApiClient and the licence check against the stand-in server of stubs/, on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private static Process server;
    private static File reports;
    private static int port;

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @BeforeClass
    public static void startServer() throws IOException {
        port = freePort();
        reports = Files.createTempDirectory("reports").toFile();
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/ApiServer.java", String.valueOf(port), reports.getPath())
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        String line = out.readLine();
        assertTrue("stub server: " + line, line != null && line.startsWith("listening"));
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void pointAtServer() {
        System.setProperty("mirelin.api.host", "127.0.0.1");
        System.setProperty("mirelin.report.host", "127.0.0.1");
        System.setProperty("mirelin.api.port", String.valueOf(port));
    }

    private static File log(String name, String text) throws IOException {
        File file = new File(Files.createTempDirectory("log").toFile(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void licenceRequestsReachTheServerWithTheirFieldsAndAreRefused() {
        assertEquals("refused", ApiClient.verifyKey("key", "pkg", "maker", "device", "arm64", "15", "35", "1.0", 1L, "sign").getStatus());
        assertEquals("refused", ApiClient.renewToken("key", "token", 1L, "sign").getStatus());
        assertFalse(MireLinConfig.initialize(RuntimeEnvironment.getApplication(), "key", "slug"));
    }

    @Test
    public void exceptionLogOfTwoLinesIsKeptAndShorterOrMissingOnesAreNotSent() throws IOException {
        String text = "java.lang.IllegalStateException\n\tat Main.run(Main.java:1)\n";
        assertTrue(ApiClient.uploadExceptionLog("key", "slug", log("crash.log", text)));
        assertEquals(text, new String(Files.readAllBytes(new File(reports, "crash.log").toPath()), StandardCharsets.UTF_8));

        assertFalse(ApiClient.uploadExceptionLog("key", "slug", log("short.log", "one line")));
        assertFalse(new File(reports, "short.log").exists());
        assertFalse(ApiClient.uploadExceptionLog("key", "slug", new File(reports, "missing.log")));
    }

    @Test
    public void withNoServerEveryCallFails() throws IOException {
        System.setProperty("mirelin.api.port", String.valueOf(freePort()));

        assertNull(ApiClient.verifyKey("key", "pkg", "maker", "device", "arm64", "15", "35", "1.0", 1L, "sign"));
        assertNull(ApiClient.renewToken("key", "token", 1L, "sign"));
        assertFalse(ApiClient.uploadExceptionLog("key", "slug", log("crash.log", "a\nb\n")));
        assertFalse(MireLinConfig.initialize(RuntimeEnvironment.getApplication(), "key", "slug"));
    }
}
