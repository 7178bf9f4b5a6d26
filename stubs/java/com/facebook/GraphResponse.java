// Stand-in for the Facebook SDK (com.facebook), sign-in not rebuilt: there is never a signed-in user; the reply to a Graph request; with no one signed in it holds no user.
package com.facebook;

public class GraphResponse {
}
