// Stand-in of the messaging SDK's page view, written from what this project's bridge calls.
package zendesk.android.pageviewevents

data class PageView(val pageViewName: String, val clientIdentity: String)
