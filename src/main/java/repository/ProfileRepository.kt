package repository

import api.ProfileApi
import dao.ParticipantDao
import dao.ProfileDao
import dao.SettingsDao

class ProfileRepository(
    private val profileApi: ProfileApi,
    private val profileDao: ProfileDao,
    private val participantDao: ParticipantDao,
    private val settingsDao: SettingsDao,
)
