/*
 * Holds two follower DAOs and the shortcut API and defines no calls of its own.
 */
package repository

import api.ShortcutApi
import dao.FollowerDao
import dao.FollowerDao2

class FollowerRepository(
    private val followerDao: FollowerDao,
    private val followerDao2: FollowerDao2,
    private val shortcutApi: ShortcutApi,
)
