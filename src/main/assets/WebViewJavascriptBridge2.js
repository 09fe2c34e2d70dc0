// JS side of the app's JS bridge (native side: widget/jsBridge/BridgeWebView).
// Page -> native: window.ChannelJsBridgeNative.send(json); native -> page: _handleMessageFromNative(json).
// Calls are {handlerName, data, callbackId}; replies are {responseId, responseData}.
(function () {
    if (window.WebViewJavascriptBridge && window.WebViewJavascriptBridge._channelBridge) {
        return;
    }
    var messageHandlers = {};
    var responseCallbacks = {};
    var pendingMessages = {};
    var defaultHandler = null;
    var uniqueId = 1;

    function send(message) {
        window.ChannelJsBridgeNative.send(JSON.stringify(message));
    }

    function responder(callbackId) {
        if (!callbackId) {
            return function () {};
        }
        return function (responseData) {
            send({ responseId: callbackId, responseData: responseData });
        };
    }

    function dispatch(message) {
        var handler = messageHandlers[message.handlerName] || defaultHandler;
        if (!handler) {
            (pendingMessages[message.handlerName] = pendingMessages[message.handlerName] || []).push(message);
            return;
        }
        try {
            handler(message.data, responder(message.callbackId));
        } catch (e) {
            console.log('WebViewJavascriptBridge: handler ' + message.handlerName + ' threw ' + e);
        }
    }

    function flushPending(handlerName) {
        var names = handlerName ? [handlerName] : Object.keys(pendingMessages);
        names.forEach(function (name) {
            var queue = pendingMessages[name] || [];
            delete pendingMessages[name];
            queue.forEach(dispatch);
        });
    }

    window.WebViewJavascriptBridge = {
        _channelBridge: true,
        init: function (handler) {
            defaultHandler = handler || null;
            flushPending();
        },
        registerHandler: function (handlerName, handler) {
            messageHandlers[handlerName] = handler;
            flushPending(handlerName);
        },
        callHandler: function (handlerName, data, responseCallback) {
            if (typeof data === 'function') {
                responseCallback = data;
                data = null;
            }
            var message = { handlerName: handlerName, data: data };
            if (responseCallback) {
                var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
                responseCallbacks[callbackId] = responseCallback;
                message.callbackId = callbackId;
            }
            send(message);
        },
        send: function (data, responseCallback) {
            this.callHandler(null, data, responseCallback);
        },
        _handleMessageFromNative: function (messageJSON) {
            var message = typeof messageJSON === 'string' ? JSON.parse(messageJSON) : messageJSON;
            if (message.responseId) {
                var callback = responseCallbacks[message.responseId];
                if (callback) {
                    delete responseCallbacks[message.responseId];
                    callback(message.responseData);
                }
                return;
            }
            dispatch(message);
        }
    };

    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(readyEvent);
})();
