/*
 * Constants shared by the socket verification code: socket event names, analytics labels, endpoint
 * paths, content types, status values and numeric error and timeout values. UpiSocketEventListener
 * writes the same text as literals ("upi_socket", "socket_connected", the two response event
 * names) instead of referencing these constants, so editing a value here does not change what that
 * listener logs or registers.
 */
package com.payu.socketverification.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public interface PayUNetworkConstant {
    public static final String CONTENT_TYPE_APPLICATION_JSON = "application/json";
    public static final String DEVICE_ANALYTICS = "DeviceAnalytics";
    public static final String ERROR = "error";
    public static final String FINISH = "FINISH";
    public static final String FINISH_USING_HTTP = "finish_using_http";
    public static final String FORCE = "force";
    public static final String HTTP_URLENCODED = "application/x-www-form-urlencoded";
    public static final String METHOD_TYPE_POST = "POST";

    @Deprecated
    public static final String PAYMENT_DEFAULT_PARAMS = "payment_default_params";
    public static final String PAYU_ID_KEY = "payuId";
    /**
     * A mutable ArrayList of three lowercase statuses. Code holding it can add or remove entries
     * at runtime, and a contains check is case-sensitive.
     */
    public static final List<String> PENDING_STATUS_LIST = new ArrayList<>(Arrays.asList(new String[]{"pending", "rnf", "no data found"}));
    public static final String RESULT_KEY = "result";
    public static final String SOCKET_CONNECTED = "socket_connected";
    public static final String SOCKET_CONNECTION_ERROR = "socket_connection_error";
    public static final String SOCKET_DISCONNECTED = "socket_disconnected";
    public static final String SOCKET_FINISH = "/upi/finish";
    public static final String SOCKET_NOT_CREATED_MESSAGE = "Socket is not created ";
    public static final int SOCKET_NULL = 1004;
    public static final String SOCKET_NULL_MESSAGE = "Socket is null, please create socket before calling startSocketEvents()";
    public static final String SOCKET_SHORT_POLLING = "socket_short_polling";
    public static final String SOCKET_VERIFY = "/upi/verify";
    /**
     * The id is appended after the trailing equals sign, giving for example
     * /upi-response?payuId=123.
     */
    public static final String UPI_RESPONSE_PARAM = "/upi-response?payuId=";
    public static final String UPI_SOCKET = "upi_socket";
    public static final String UPI_UPDATE_EVENT = "upi-update";
    public static final String UPI_VERFICATION_EVENT = "upi-verification";
    public static final String UPI_VERIFICATION_RESPONSE_EVENT = "upi-verification-response";
    public static final String VERIFY = "VERIFY";
    public static final int VERIFY_HTTP_TIMEOUT = 120000;
}
