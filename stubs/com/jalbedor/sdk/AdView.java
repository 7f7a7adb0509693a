// Stand-in for the maker's ad SDK view (not served here): a small empty replacement written for this app.
package com.jalbedor.sdk;

public class AdView {
}
