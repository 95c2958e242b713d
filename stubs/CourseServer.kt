// Stand-in for the course server that ApiService.kt talks to, which can't be had here: a small
// working HTTP server on this machine. It answers the six endpoints from the data file
// stubs/courses.json by the request's values (login records the device id it was given; the
// other calls answer for that student and device) and serves the PDF files in stubs/pdf that the
// material rows point to. Not part of the app.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap

class CourseServer(port: Int, private val dir: File, apiVersion: String? = null) {

    private class Refused(val description: String) : Exception(description)

    private val data = Gson().fromJson(File(dir, "courses.json").readText(), JsonObject::class.java)
    private val apiVersion = apiVersion ?: data["ApiVersion"].asString
    private val devices = ConcurrentHashMap<Int, String>() // StudentId -> DeviceId given at login
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        if (path.startsWith("/files/")) {
            val file = File(dir, "pdf/" + path.substringAfterLast('/'))
            if (!file.isFile) return send(exchange, 404, "application/json", status(404, "File not found"))
            return send(exchange, 200, "application/pdf", file.readBytes())
        }
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val host = exchange.requestHeaders.getFirst("Host")
        try {
            val result = when (path) {
                "/api/Login" -> login(query)
                "/api/Student" -> profile(query)
                "/api/Master/AssignCourse" -> assignedCourses(query)
                "/api/Master/AssignCourseModel" -> chapterRows(query)
                "/api/Master/CourseVideoList" -> materialRows(query, host)
                "/api/Version" -> mapOf("VersionInfo" to mapOf("ApiVersion" to apiVersion))
                else -> return send(exchange, 404, "application/json", status(404, "No such endpoint: $path"))
            }
            send(exchange, 200, "application/json", Gson().toJson(mapOf("Result" to result, "StatusResult" to mapOf("Code" to 100, "Description" to "Success"))).toByteArray())
        } catch (e: Refused) {
            send(exchange, 200, "application/json", status(101, e.description))
        }
    }

    private fun status(code: Int, description: String) =
        Gson().toJson(mapOf("StatusResult" to mapOf("Code" to code, "Description" to description))).toByteArray()

    private fun send(exchange: HttpExchange, code: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun students() = data["Students"].asJsonArray.map { it.asJsonObject }

    private fun JsonObject.int(key: String) = this[key].asInt

    private fun login(q: Map<String, String>): Any {
        val student = students().firstOrNull { it["UserName"].asString == q["UserName"] && it["Password"].asString == q["Password"] }
            ?: throw Refused("Invalid user name or password")
        val deviceId = q["DeviceId"] ?: throw Refused("Device id is required")
        devices[student.int("StudentId")] = deviceId
        return mapOf("StudentLists" to mapOf("StudentId" to student["StudentId"], "DeviceId" to deviceId, "DocumentPrint" to student["DocumentPrint"]))
    }

    /** The student whose id (or user name) and device id are given, as recorded at login. */
    private fun student(q: Map<String, String>, key: String, value: (JsonObject) -> String, deviceKey: String): JsonObject {
        val student = students().firstOrNull { value(it) == q[key] } ?: throw Refused("Student not found")
        if (devices[student.int("StudentId")] != q[deviceKey]) throw Refused("This device is not registered for the student, please log in again")
        return student
    }

    private fun profile(q: Map<String, String>): Any {
        val s = student(q, "UserName", { it["UserName"].asString }, "DeviceId")
        return mapOf("UserList" to mapOf("StudentId" to s["StudentId"], "StudentName" to s["StudentName"], "EmailId" to s["EmailId"],
            "MobileNo" to s["MobileNo"], "DeviceId" to q["DeviceId"], "UserName" to s["UserName"], "Address" to s["Address"], "Flag" to "Active"))
    }

    private fun course(id: Int) = data["Courses"].asJsonArray.map { it.asJsonObject }.first { it.int("CourseId") == id }

    private fun chapters(course: JsonObject) = course["Chapters"].asJsonArray.map { it.asJsonObject }

    private fun materials(chapter: JsonObject) = chapter["Materials"].asJsonArray.map { it.asJsonObject }

    /** The student's assignment of the course named by courseKey; refused when it isn't assigned. */
    private fun assignment(student: JsonObject, q: Map<String, String>, courseKey: String): JsonObject =
        student["Courses"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["CourseId"].asString == q[courseKey] }
            ?: throw Refused("Course not assigned to the student")

    /** An assigned-course row; with a chapter, that chapter's row (AssignModel), else its first chapter's. */
    private fun assignedRow(student: JsonObject, assign: JsonObject, chapter: JsonObject? = null): Map<String, Any?> {
        val course = course(assign.int("CourseId"))
        val current = chapter ?: chapters(course).first()
        val material = materials(current).first()
        return linkedMapOf("AssignId" to assign["AssignId"], "AssignDate" to assign["AssignDate"], "StudentId" to student["StudentId"],
            "CourseId" to course["CourseId"], "CourseName" to course["CourseName"], "CurrentSubCourseId" to current["SubCourseId"],
            "SubCourseName" to current["SubCourseName"], "CurrentVideoId" to material["VideoId"], "ExpiryDate" to assign["ExpiryDate"],
            "AssignedBy" to assign["AssignedBy"], "Flag" to "Active")
    }

    private fun assignedCourses(q: Map<String, String>): Any {
        val s = student(q, "StudentId", { it["StudentId"].asString }, "DeviceId")
        return mapOf("assignCourse" to s["Courses"].asJsonArray.map { assignedRow(s, it.asJsonObject) })
    }

    private fun chapterRows(q: Map<String, String>): Any {
        val s = student(q, "studentId", { it["StudentId"].asString }, "deviceId")
        val assign = assignment(s, q, "courseId")
        return mapOf("AssignModels" to chapters(course(assign.int("CourseId"))).map { chapter ->
            assignedRow(s, assign, chapter) + mapOf("CurrentVideoWatchedMin" to "0", "VideoTitle" to materials(chapter).first()["VideoTitle"].asString, "Remarks" to "")
        })
    }

    private fun materialRows(q: Map<String, String>, host: String): Any {
        val s = student(q, "StudentId", { it["StudentId"].asString }, "DeviceId")
        val course = course(assignment(s, q, "CourseId").int("CourseId"))
        val chapter = chapters(course).firstOrNull { it["SubCourseId"].asString == q["SubCourseId"] } ?: throw Refused("Chapter not found in the course")
        return mapOf("courseVideoLists" to materials(chapter).mapIndexed { i, m ->
            mapOf("VideoId" to m["VideoId"], "CourseId" to course["CourseId"], "CourseName" to course["CourseName"], "SubCourseId" to chapter["SubCourseId"],
                "SubCourseName" to chapter["SubCourseName"], "VideoSno" to i + 1, "VideoTitle" to m["VideoTitle"], "VideoDescription" to m["VideoDescription"],
                "VideoFile" to "http://$host/files/${m["File"].asString}", "Flag" to "Active")
        })
    }
}
