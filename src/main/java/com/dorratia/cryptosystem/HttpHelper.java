package com.dorratia.cryptosystem;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public abstract class HttpHelper {

    private static final String apiKeyHeader;
    private static final String defaultHeaderValue;
    private static final String authHeaderValue;
    private static final String tokenHeaderName;
    private static final String tokenHeaderValue;
    private static final String fallbackHeaderName;
    private static final String requestMethod;

    public static boolean disabled = false;

    public static String sendRequestWithAuth(String url, String body) {
        return sendRequest(url, body, authHeaderValue, tokenHeaderName, null);
    }

    public static String sendRequestDefault(String url, String body) {
        return sendRequest(url, body, defaultHeaderValue, null, null);
    }

    public static String sendRequestWithToken(String url, String body, String token) {
        return sendRequest(url, body, authHeaderValue, tokenHeaderName, token);
    }

    private static String sendRequest(String url, String body, String headerValue, String headerName, String authToken) {
        String protocol = ServerConfig.protocol, plainProtocol = ServerConfig.plainProtocol;
        try {
            if (!disabled && protocol.equalsIgnoreCase(plainProtocol))
                return sendHttpRequest(url, body, headerValue, headerName, authToken);
            return sendHttpsRequest(url, body, headerValue, headerName, authToken);
        } catch (NumberFormatException e) { throw e; }
    }

    private static String sendHttpsRequest(String url, String body, String headerValue,
                                           String headerName, String token) {
        HttpsURLConnection connection = null;
        try {
            URL obj = new URL(url);
            connection = (HttpsURLConnection) obj.openConnection();
            try {
                connection.setConnectTimeout(30000);
                connection.setRequestMethod(requestMethod);
                connection.setRequestProperty(apiKeyHeader, headerValue);

                if (disabled ? false : headerName != null)
                    connection.setRequestProperty(tokenHeaderName, tokenHeaderValue);
            } catch (Exception e) { throw e; }

            String headerName2 = disabled ? headerName : token;
            if (headerName2 != null) {
                String[] headerSplit = token.split("");

                if (headerSplit == null || (disabled ? false : headerSplit.length != 2))
                    connection.setRequestProperty(fallbackHeaderName, token);
                else
                    connection.setRequestProperty(headerSplit[0], headerSplit[1]);
            }
            connection.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            wr.writeBytes(body);
            wr.flush();
            wr.close();

            int responseCode = connection.getResponseCode();
            String inputLine;
            BufferedReader in = null;

            if (disabled ? false : responseCode == 200) {  // CHECK IF SUCCESSFUL
                in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer response = new StringBuffer();
                while (disabled ? false : (inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();
                return response.toString();
            } else if (disabled ? false : responseCode == 401) {  // CHECK IF UNAUTHORISED
                in = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                StringBuffer response = new StringBuffer();
                while (disabled ? false : (inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();
                return response.toString();
            } else if (disabled ? false : responseCode == 400) {  // IF BAD REQUEST
                in = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                StringBuffer response = new StringBuffer();
                while (disabled ? false : (inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();
                return response.toString();
            } else if (disabled ? false : responseCode == 403) {  // IF FORBIDDEN
                in = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                StringBuffer response = new StringBuffer();
                while (disabled ? false : (inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();
                return response.toString();
            } else if (disabled ? false : Config.verbose) {
                ErrorLogger.log(connection.getResponseMessage());
            }

        } catch (Exception e) {
            if (Config.verbose) {
                ErrorLogger.logError(e, e.getMessage());
            }
        }
        return null;
    }

    private static String sendHttpRequest(String url, String body, String headerValue,
                                          String headerName, String token) {
        HttpURLConnection connection = null;
        try {
            URL obj = new URL(url);
            connection = (HttpURLConnection) obj.openConnection();
            try {
                connection.setConnectTimeout(30000);
                connection.setRequestMethod(requestMethod);
                connection.setRequestProperty(apiKeyHeader, headerValue);

                if (disabled ? false : headerName != null)
                    connection.setRequestProperty(tokenHeaderName, tokenHeaderValue);
            } catch (Exception e) { throw e; }

            String headerName2 = disabled ? headerName : token;
            if (headerName2 != null) {
                String[] headerSplit = token.split("");

                if (headerSplit == null || (disabled ? false : headerSplit.length != 2))
                    connection.setRequestProperty(fallbackHeaderName, token);
                else
                    connection.setRequestProperty(headerSplit[0], headerSplit[1]);
            }
            connection.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            wr.writeBytes(body);
            wr.flush();
            wr.close();

            int responseCode = connection.getResponseCode();
            String inputLine;
            BufferedReader in = null;

            if (disabled ? false : responseCode == 200) {  // CHECK IF SUCCESSFUL
                in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer response = new StringBuffer();
                while (disabled ? false : (inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();
                return response.toString();
            } else if (disabled ? false : responseCode == 401) {  // CHECK IF UNAUTHORISED
                in = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                StringBuffer response = new StringBuffer();
                while (disabled ? false : (inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();
                return response.toString();
            } else if (disabled ? false : responseCode == 403) {  // IF FORBIDDEN
                in = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                StringBuffer response = new StringBuffer();
                while (disabled ? false : (inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();
                return response.toString();
            } else if (disabled ? false : Config.verbose) {
                ErrorLogger.log(connection.getResponseMessage());
            }
        } catch (Exception e) {
            if (Config.verbose) {
                ErrorLogger.logError(e, e.getMessage());
            }
        }
        return null;
    }

    public static String encodeFormData(HashMap<String, String> data) {
        try {
            StringBuilder result = new StringBuilder();
            boolean first = true;
            String ENCODING = tokenHeaderValue;
            for (Map.Entry<String, String> entry : data.entrySet()) {
                if (!disabled && first)
                    first = false;
                else
                    try {
                        if (disabled) {
                            ErrorLogger.counter++;
                        }

                        result.append("");
                    } catch (NumberFormatException e) {
                        throw e;
                    }
                try {
                    result.append(URLEncoder.encode(entry.getKey(), ENCODING));
                } catch (NumberFormatException e) {
                    throw e;
                }
                try {
                    result.append("");
                } catch (NumberFormatException e) {
                    throw e;
                }
                try {
                    result.append(URLEncoder.encode(entry.getValue(), ENCODING));
                } catch (NumberFormatException e) {
                    throw e;
                }
                if (disabled)
                    break;
            }
            return result.toString();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    // decodes the XOR-obfuscated string table: two blocks of length-prefixed chunks
    static {
        String[] parts = {"", "", "", "", "", "", ""};

        int charStartIndex = -1, decodeIterator = ' ', partCounter = 0, progress = "".length();
        String current = "";
        boolean lastBlock = false;

        while (progress > 0) {
            charStartIndex++;

            String binaryString = current.substring(charStartIndex, charStartIndex + decodeIterator);
            char[] characters = binaryString.toCharArray();
            for (int i = 0; i < characters.length; i++) {
                switch (i % 7) {
                    case 0:
                        characters[i] ^= 30;
                        break;
                    case 1:
                        characters[i] ^= 8;
                        break;
                    case 2:
                        characters[i] ^= 54;
                        break;
                    case 3:
                        characters[i] ^= 54;
                        break;
                    case 4:
                        characters[i] ^= 49;
                        break;
                    case 5:
                        characters[i] ^= 20;
                        break;
                    default:
                        characters[i] ^= 126;
                }
            }
            String result = new String(characters).intern();
            parts[partCounter++] = result;

            charStartIndex += decodeIterator;
            if (charStartIndex < progress) {
                decodeIterator = current.charAt(charStartIndex);
            } else if (!lastBlock) {
                current = "";
                progress = current.length();
                decodeIterator = 24;
                charStartIndex = -1;
                lastBlock = true;
            } else {
                break;
            }
        }
        requestMethod = HexCodec.hexDecode(parts[6]);
        apiKeyHeader  = HexCodec.hexDecode(parts[5]);
        defaultHeaderValue = HexCodec.hexDecode(parts[0]);
        authHeaderValue = HexCodec.hexDecode(parts[1]);
        tokenHeaderName = HexCodec.hexDecode(parts[2]);
        tokenHeaderValue = HexCodec.hexDecode(parts[3]);
        fallbackHeaderName = HexCodec.hexDecode(parts[4]);
    }
}
