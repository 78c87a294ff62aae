package repository

import api.FollowerApi

class FollowerRepositoryImpl(
    private val followerApi: FollowerApi,
)
