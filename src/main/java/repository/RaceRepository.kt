package repository

import api.RaceApi
import dao.RaceSettingsDao
import dao.TimelineDao

class RaceRepository(
    private val raceApi: RaceApi,
    private val raceSettingsDao: RaceSettingsDao,
    private val timelineDao: TimelineDao,
)
