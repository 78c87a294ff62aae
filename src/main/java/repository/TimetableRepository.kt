package repository

import api.TimetableApi
import dao.TimetableDao

class TimetableRepository(
    private val timetableApi: TimetableApi,
    private val timetableDao: TimetableDao,
)
