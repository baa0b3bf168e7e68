// Stand-in for the push message receiver: no push messages arrive here.
package com.gartetor.message.push;

public class PushMessageListener {
}
