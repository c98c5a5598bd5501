#!/usr/bin/env python3
"""Stand-in for the maker's catalogue web service and push server, which can't be had here.

Serves the JSON files beside this script (saraswati_version.json, saraswati_songs.json) at
/<file name>, and takes the push registration that ServerUtilities posts to /register: a form
with product_code and reg_id, both required. Each accepted registration is appended to
registrations.txt beside this script and answered 200; one missing a field is refused with 400.

    python3 stubs/server/catalogue_server.py [port]     (default 8642, on 127.0.0.1)
"""
import os
import sys
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
RECORD = os.path.join(HERE, "registrations.txt")


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        name = self.path.lstrip("/")
        path = os.path.join(HERE, name)
        if not name.endswith(".json") or "/" in name or not os.path.isfile(path):
            self.answer(404, b"not found\n")
            return
        with open(path, "rb") as f:
            self.answer(200, f.read(), "application/json")

    def do_POST(self):
        if self.path != "/register":
            self.answer(404, b"not found\n")
            return
        length = int(self.headers.get("Content-Length", 0))
        form = urllib.parse.parse_qs(self.rfile.read(length).decode("utf-8"))
        code = form.get("product_code", [""])[0]
        reg_id = form.get("reg_id", [""])[0]
        if not code or not reg_id:
            self.answer(400, b"product_code and reg_id are required\n")
            return
        with open(RECORD, "a") as f:
            f.write(f"{code} {reg_id}\n")
        self.answer(200, b"registered\n")

    def answer(self, status, body, kind="text/plain"):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8642
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print(f"catalogue and push server on http://127.0.0.1:{port}/", flush=True)
    server.serve_forever()
